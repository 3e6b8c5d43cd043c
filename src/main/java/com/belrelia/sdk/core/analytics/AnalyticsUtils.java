/*
 * Static helpers that turn events, page data, products and orders into the string maps and strings
 * merged into analytics context data. The map helpers copy each value under paired eVar and prop
 * keys and build composite strings, such as title, venue and date joined by colons, or the
 * comma-separated products field. The order helpers return a compact string with an event counter
 * for the first event of an order's first product.
 */
package com.belrelia.sdk.core.analytics;

import com.belrelia.sdk.core.AXSSDK;
import com.belrelia.sdk.core.entities.network.responses.GsonEvent;
import com.belrelia.sdk.core.entities.network.responses.GsonOrder;
import com.belrelia.sdk.core.entities.network.responses.GsonProduct;
import com.belrelia.sdk.core.managers.flashseats.user.UserManager;
import com.belrelia.sdk.core.models.flashseats.Event;
import com.belrelia.sdk.core.models.flashseats.User;
import com.belrelia.sdk.core.utils.DateUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @hide
 */
public class AnalyticsUtils {

    /**
     * A null event gives an empty map. The local start time is formatted twice, once as MM/dd/yyyy
     * and once with HH:mm added.
     */
    public static Map<String, String> contextDataForEvent(Event event) {
        Map<String, String> result = new HashMap<>();

        if (event != null) {
            String eventTitle = event.getName();
            result.put("eVar8", eventTitle);
            result.put("prop4", eventTitle);

            String eventVenueCity = event.getCity();
            result.put("eVar26", eventVenueCity);
            result.put("prop24", eventVenueCity);

            String eventId = event.getEventId();
            result.put("eVar84", eventId);
            result.put("prop29", eventId);

            String eventVenue = event.getVenueName();
            result.put("eVar10", eventVenue);
            result.put("prop6", eventVenue);

            String eventOwner = String.format("%d",event.getEventOwnerId());
            result.put("eVar18", eventOwner);
            result.put("prop20", eventOwner);

            String eventDate = DateUtils.stringFromDate("MM/dd/yyyy",event.getLocalStartDateTime());
            result.put("eVar9", eventDate);
            result.put("prop5", eventDate);

            String dayAndHour = DateUtils.stringFromDate("MM/dd/yyyy HH:mm",event.getLocalStartDateTime());
            result.put("eVar23", dayAndHour);
            result.put("prop23", dayAndHour);

            // The two composites hold the same parts in different orders: title Show at venue Hall
            // on date D gives Show:Hall:D under eVar65 and Hall:Show:D under prop18.
            String eventAndVenueAndDay = String.format("%s:%s:%s",eventTitle,eventVenue,eventDate);
            result.put("eVar65", eventAndVenueAndDay);

            String venueAndEventAndDate = String.format("%s:%s:%s",eventVenue, eventTitle,eventDate);
            result.put("prop18", venueAndEventAndDate);

            // Uses the comma layout that contextDataProducts also builds, with only the name slot
            // filled: Show becomes ,Show,,,,,
            String products = String.format(",%s,,,,,",eventTitle);
            result.put("products", products);
        }

        return result;
    }

    /**
     * Writes the same keys as the Event overload but no owner entry; city and venue title come
     * from the nested venue object, and the date comes from getEventDate.
     */
    public static Map<String, String> contextDataForEvent(GsonEvent event) {
        Map<String, String> result = new HashMap<>();

        if (event != null) {

            String eventTitle = event.getTitle();
            result.put("eVar8", eventTitle);
            result.put("prop4", eventTitle);

            String eventVenueCity = event.getVenue().getCity();
            result.put("eVar26", eventVenueCity);
            result.put("prop24", eventVenueCity);

            String eventId = event.getEventId();
            result.put("eVar84", eventId);
            result.put("prop29", eventId);

            String eventVenue = event.getVenue().getTitle();
            result.put("eVar10", eventVenue);
            result.put("prop6", eventVenue);

            String eventDate = DateUtils.stringFromDate("MM/dd/yyyy", event.getEventDate());
            result.put("eVar9", eventDate);
            result.put("prop5", eventDate);

            String dayAndHour = DateUtils.stringFromDate("MM/dd/yyyy HH:mm", event.getEventDate());
            result.put("eVar23", dayAndHour);
            result.put("prop23", dayAndHour);

            String eventAndVenueAndDay = String.format("%s:%s:%s", eventTitle, eventVenue, eventDate);
            result.put("eVar65", eventAndVenueAndDay);

            String venueAndEventAndDate = String.format("%s:%s:%s", eventVenue, eventTitle, eventDate);
            result.put("prop18", venueAndEventAndDate);

            String products = String.format(",%s,,,,,", eventTitle);
            result.put("products", products);
        }

        return result;
    }

    /**
     * Sets eVar1 only when pageName is given, and the content type pair only when contentType is
     * given. The operating system and member id keys are the same ones trackAction adds itself.
     */
    public static Map<String, String> contextDataForPageLoad(String pageName, String contentType) {
        Map<String, String> result = new HashMap<>();

        if (pageName != null) {
            result.put("eVar1", pageName);
        }

        if (contentType != null) {
            result.put("eVar21", contentType);
            result.put("prop28", contentType);
        }

        String os = AXSSDK.getIdentity().getIdentity().getOperatingSystem();
        result.put("eVar30", os);
        result.put("prop30", os);

        User user = UserManager.getInstance().getUser();

        if (user != null) {
            String memberID = String.format("%d", user.getMemberId());
            if (memberID != null) {
                result.put("eVar14", memberID);
                result.put("prop11", memberID);
            }
        }

        return result;

    }

    /**
     * The single-name form passes empty strings, so Show gives ,Show,,,,,
     */
    public static Map<String, String> contextDataProducts(String productName) {
        return contextDataProducts(productName, "", "");
    }

    /**
     * Nulls become empty strings so that no slot reads null; ("Show", "2", "50") gives
     * ,Show,2,50,,,
     */
    public static Map<String, String> contextDataProducts(String productName, String quantity, String price) {

        Map<String, String> result = new HashMap<>();

        if (productName == null) {
            productName = "";
        }

        if (quantity == null) {
            quantity = "";
        }

        if (price == null) {
            price = "";
        }

        String products = String.format(",%s,%s,%s,,,",productName, quantity, price);

        result.put("products", products);
        return result;
    }

    /**
     * Returns null for a null order or for an order with no first product. With event id E1,
     * eventNumber 5 and ticketing system T, the result is ;E1;;event5=1;eVar94=T, and without a
     * first event it is ;event5=1;eVar94=T.
     */
    public static String getOrderAnalyticsStr(GsonOrder order, int eventNumber) {
        if (order == null)
            return null;

        GsonProduct product = order.getFirstProduct();
        if (product == null)
            return null;

        GsonEvent event = product.getFirstEvent();
        if (event != null) {
            return String.format(";%s;;event%d=1;eVar94=%s", event.getEventId(), eventNumber, order.getTicketingSystem());
        }

        return String.format(";event%d=1;eVar94=%s",  eventNumber, order.getTicketingSystem());
    }

    /**
     * Same as getOrderAnalyticsStr but without the eVar94 part: ;E1;;event5=1, or ;event5=1 when
     * there is no first event.
     */
    public static String getOrderAnalyticsShortStr(GsonOrder order, int eventNumber) {
        if (order == null)
            return null;

        GsonProduct product = order.getFirstProduct();
        if (product == null)
            return null;

        GsonEvent event = product.getFirstEvent();
        if (event != null) {
            return String.format(";%s;;event%d=1", event.getEventId(), eventNumber);
        }

        return String.format(";event%d=1",  eventNumber);
    }
}
