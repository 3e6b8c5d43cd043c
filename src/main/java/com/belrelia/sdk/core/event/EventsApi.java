/*
 * Builds, but does not run, the NetworkCall for each event query. Each method fills a parameter
 * map, picks a network client and an endpoint path, and names the class that the response body is
 * parsed into. EventManager then executes the returned call. The date-range queries always send a
 * start, falling back to the current UTC time, and location adds lat and long only when given. The
 * home query switches to an authorized client and adds the user id when a user is logged in.
 */
package com.belrelia.sdk.core.event;

import android.text.TextUtils;

import com.belrelia.sdk.core.api.ApiType;
import com.belrelia.sdk.core.event.api.models.EventsResponse;
import com.belrelia.sdk.core.event.api.models.HomeEventsResponse;
import com.belrelia.sdk.core.event.models.EventCategory;
import com.belrelia.sdk.core.http.NetworkCall;
import com.belrelia.sdk.core.http.NetworkClientProvider;
import com.belrelia.sdk.core.http.clients.NetworkClient;
import com.belrelia.sdk.core.location.models.Location;
import com.belrelia.sdk.core.models.UserPreference;
import com.belrelia.sdk.core.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class EventsApi {

    private static final String GET_EVENTS_ENDPOINT = "events";
    /**
     * Formatted with the event id, so id 42 gives the path events/42.
     */
    private static final String GET_EVENT_BY_ID_ENDPOINT = "events/%s";
    private static final String GET_HOME_EVENTS_ENDPOINT = "mobile/home";
    /**
     * Same path as GET_EVENTS_ENDPOINT; the venue query differs only in the parameters it sends.
     */
    private static final String GET_EVENTS_FOR_VENUE_ENDPOINT = "events";

    NetworkCall<EventsResponse> getEvents(List<EventCategory> eventCategories, int page, int rows, Date startDate, Date endDate, Location location) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("rows", String.valueOf(rows));
        // A null startDate is replaced by the current UTC time, so start is always sent; end is
        // added only when an end date is given.
        params.put("start", startDate == null ?
            DateUtils.getCurrentUTCDateTimeString() :
            DateUtils.preFormatDate(startDate));
        if (endDate != null) {
            params.put("end", DateUtils.preFormatDate(endDate));
        }
        // Latitude and longitude are added together or not at all.
        if (location != null) {
            params.put("lat", String.valueOf(location.getLatitude()));
            params.put("long", String.valueOf(location.getLongitude()));
        }
        List<String> eventCategoryIds = new ArrayList<>();
        // Categories are sent by enum ordinal. For example, constants at ordinals 2 and 5 become
        // majorCat=2,5, so reordering EventCategory constants changes the ids sent. The list is
        // iterated, so it must not be null; an empty list still adds the majorCat parameter.
        for(EventCategory eventCategory : eventCategories){
            eventCategoryIds.add(String.valueOf(eventCategory.ordinal()));
        }
        params.put("majorCat", TextUtils.join(",", eventCategoryIds));

        return NetworkClientProvider.getAxsClient().doCall(
            NetworkClient.RequestMethod.Get,
            GET_EVENTS_ENDPOINT,
            params,
            null, null, null,
            EventsResponse.class);
    }

    /**
     * Same parameters as getEvents, except that no majorCat filter is added.
     */
    NetworkCall<EventsResponse> getEventsFrom(int page, int rows, Date startDate, Date endDate, Location location) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("rows", String.valueOf(rows));
        params.put("start", startDate == null ?
                DateUtils.getCurrentUTCDateTimeString() :
                DateUtils.preFormatDate(startDate));
        if (endDate != null) {
            params.put("end", DateUtils.preFormatDate(endDate));
        }
        if (location != null) {
            params.put("lat", String.valueOf(location.getLatitude()));
            params.put("long", String.valueOf(location.getLongitude()));
        }

        return NetworkClientProvider.getAxsClient().doCall(
                NetworkClient.RequestMethod.Get,
                GET_EVENTS_ENDPOINT,
                params,
                null, null, null,
                EventsResponse.class);
    }

    NetworkCall<EventsResponse> getEventById(long eventId) {
        Map<String, Object> params = new HashMap<>();
        // Asks for promotions to be included, which fills the promotions that Event.getOffers
        // turns into offers.
        params.put("includes", "promotions");

        return NetworkClientProvider.getAxsClient().doCall(
            NetworkClient.RequestMethod.Get,
            String.format(GET_EVENT_BY_ID_ENDPOINT,
                eventId),
            params,
            null, null, null,
            EventsResponse.class);
    }

    NetworkCall<HomeEventsResponse> getHomeEvents(int page, int rows, Location location) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("rows", String.valueOf(rows));

        NetworkClient networkClient;
        // When logged in, the request carries the user id and goes through the authorized client
        // for the Batch API type. Otherwise the plain Batch client is used and no userId is sent.
        if (UserPreference.getInstance().isUserLoggedIn()) {
            params.put("userId", UserPreference.getInstance().getUserId());
            networkClient = NetworkClientProvider.getAuthorizedAxsClient(ApiType.Batch);
        } else {
            networkClient = NetworkClientProvider.getAxsClient(ApiType.Batch);
        }

        if (location != null) {
            params.put("lat", String.valueOf(location.getLatitude()));
            params.put("long", String.valueOf(location.getLongitude()));
        }

        return networkClient.doCall(
                NetworkClient.RequestMethod.Get,
                GET_HOME_EVENTS_ENDPOINT,
                params,
                null, null, null,
                HomeEventsResponse.class);
    }

    NetworkCall<EventsResponse> getEventForVenue(int page, int rows, long venueId) {
        Map<String, Object> params = new HashMap<>();
        // These values are put as boxed numbers rather than the strings used by the other queries;
        // turning them into text is left to doCall.
        params.put("page", page);
        params.put("rows", rows);
        params.put("venueId", venueId);
        return NetworkClientProvider.getAxsClient().doCall(
            NetworkClient.RequestMethod.Get,
            GET_EVENTS_FOR_VENUE_ENDPOINT,
            params,
            null, null, null,
            EventsResponse.class);
    }
}
