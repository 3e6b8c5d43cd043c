/*
 * Models a purchased order and mirrors it to a database row. toContentValues flattens the header
 * fields, writes products and the creation date as JSON, and derives order_event and
 * has_been_revoked. The Cursor constructor reads the row back by fixed column positions. Nested
 * types describe each product's events, seats, fulfillment, barcode and resale or forwarding
 * state. getTickets expands every seat into a Ticket and caches the list on the order, and several
 * helpers read only the first product.
 */
package com.belrelia.android.api.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.belrelia.android.enums.EventCategoryDescription;
import com.belrelia.android.enums.EventSaleType;
import com.belrelia.android.tickets.models.Ticket;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Order implements Cloneable {

    public String orderId;

    public String orderNumber;

    public String orderStateCode;

    public String currencyCode;

    /**
     * Empty for orders made with the no-arg constructor; the Cursor constructor replaces it with
     * the list Gson decodes from column 7.
     */
    public List<Product> products = new ArrayList<Product>();

    public Date dateCreated;

    public static final String ORDER_STATE_CANCEL = "CANCELED";

    public String totalPrice;

    /**
     * Transient, so Gson skips it. Null means getTickets has not built the list yet, and a built
     * list is not rebuilt if products changes later.
     */
    private transient List<Ticket> tickets = null;

    public String system;

    public boolean areTicketsUpdating;

    public static class Product {

        public int quantity;

        public String productCode;

        public List<Event> event = new ArrayList<Event>();

        public String eventCode;

        public String eventCategoryDescription;

        public EventSaleType eventSaleType;

        public String description;

        public String facilityName;

        public Date startDate;

        public Date endDate;

        public String city;

        public boolean isForwardProduct;

        @SerializedName("isGA")
        public boolean isGeneralAttendance;

        /**
         * Defaults to true, so JSON that omits the key leaves mobile tickets enabled when Gson
         * builds Product through its no-arg constructor.
         */
        public boolean mobileTicketsEnabled = true;

        public String mobileTicketsEnabledMessage;

        public List<Seat> seats = new ArrayList<Seat>();

        public boolean isMainEvent() {
            // Requires a non-null eventCategoryDescription equal to the MAIN_EVENT constant's
            // text.
            boolean isMainEvent = eventCategoryDescription.equals(EventCategoryDescription.MAIN_EVENT.toString());
            return isMainEvent;
        }

        public boolean hasEvents() {
            return event != null && !event.isEmpty();
        }
    }

    public static class Date {

        public String scalar;

        public long timestamp;
    }

    public static class Seat {

        public static final String STATE_DONATED = "DONATED";

        public static final String STATE_FORWARDED = "FORWARDED";

        public static final String STATE_POSTED = "POSTED";

        public static final String STATE_OPEN = "OPEN";

        public static final String STATE_RESOLD = "RESOLD";

        public static final String STATE_SOLD = "SOLD";

        public static final String STATE_TRANSFERRED = "TRANSFERRED";


        public String row;

        public String section;

        public String number;

        public String fulfillmentId;

        public FulfillmentInfo fulfillment;

        public Barcode barcode;

        public int itemNumber;

        public String name;

        public boolean barcodeIsValid;

        public ResaleInformation resaleInformation;

        public ForwardInformation forwardInformation;

        public String state;

        public boolean isETicket() {
            // Matches deliveryMethod against e-ticket ignoring case; a present fulfillment needs a
            // non-null deliveryMethod.
            return fulfillment != null && fulfillment.deliveryMethod.equalsIgnoreCase(FulfillmentInfo.ETICKET);
        }

        public boolean alreadyShared() {
            // True for barcode status FORWARDED (2) or RECEIVED (3); a seat with no barcode is not
            // shared.
            return barcode != null && (barcode.statusId == Barcode.FORWARDED || barcode.statusId == Barcode.RECEIVED);
        }

        public boolean isRevoking() {
            return barcode != null && barcode.statusId == Barcode.REVOKING;
        }
    }

    public static class ResaleInformation {
        public boolean wasResold;

        public String resaleAgentDescription;

        public String resaleAgentCode;
    }

    public static class ForwardInformation {
        public boolean forwardAllowed;

        public boolean wasForwarded;

        public Object forwardedToCustomer;
    }

    public static class FulfillmentInfo {

        public static final String ETICKET = "e-ticket";

        public String deliveryMethod;

        public Object fulfillmentTimestamp;

        public String dmDescription;

        public String fulfillmentId;
    }

    public static class Barcode {

        public static final int AVAILABLE = 1;

        public static final int FORWARDED = 2;

        public static final int RECEIVED = 3;

        public static final int REVOKED = 4;

        public static final int REVOKING = 123;

        public int statusId;

        public String status;

        public MobileTicket mobileTicket;

        public Customer customer = new Customer();
    }

    public static class MobileTicket {

        public String dataMimeType;
        public String renderedTicketData;
    }

    public Order() {
    }

    /**
     * Reads columns by position: 1 order id, 2 number, 3 state, 4 price, 5 currency, 7 products
     * JSON and 8 system, so the query must keep that order. tickets_updating is found by name, and
     * any nonzero value means true.
     */
    public Order(Cursor cursor) {
        // load the products
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Product
        // objects. Gson fills a Collection with an ArrayList, which fits the List field.
        Type productType = new TypeToken<Collection<Product>>() {
        }.getType();

        products = gson.fromJson(cursor.getString(7), productType);

        this.totalPrice = cursor.getString(4);
        this.orderId = cursor.getString(1);
        this.orderNumber = cursor.getString(2);
        this.currencyCode = cursor.getString(5);
        this.orderStateCode = cursor.getString(3);
        // The stored "date" column is not read back; the creation date is taken from the first
        // product's start date, or left null when the product list is empty.
        this.dateCreated = this.products.isEmpty() ? null : this.products.get(0).startDate;
        this.system = cursor.getString(8);
        this.areTicketsUpdating = cursor.getInt(cursor.getColumnIndex("tickets_updating")) != 0;
    }

    public ContentValues toContentValues(Gson gson, String eventDatePairs) {
        ContentValues product = new ContentValues();

        product.put("price", totalPrice);
        product.put("order_id", orderId);
        product.put("order_number", orderNumber);
        product.put("order_state", orderStateCode);
        product.put("currency", currencyCode);
        product.put("date", gson.toJson(dateCreated));
        product.put("products", gson.toJson(products));
        product.put("system", system);
        String hasBeenRevoked = null;
        // An explicit null keeps has_been_revoked present in the values even when no revoked seat
        // is found below.
        product.put("has_been_revoked", hasBeenRevoked);
        product.put("order_event_date", eventDatePairs);
        product.put("tickets_updating", areTicketsUpdating);

        // With no products, order_event is left out and has_been_revoked stays null.
        if (products.size() == 0) {
            return product;
        }

        // Uses the first event id of the first product, or else of the second. For example,
        // products[0] without events and products[1] with events [e] give e.eventId; if neither
        // has events, order_event is omitted.
        if (products.get(0).hasEvents()) {
            product.put("order_event", products.get(0).event.get(0).eventId);
        } else if (products.size() > 1 && products.get(1).hasEvents()) {
            product.put("order_event", products.get(1).event.get(0).eventId);
        }

        // Check if one of the seats has a statusId of 4
        for (Seat seat : products.get(0).seats) {
            // Only the first product's seats are checked; the first seat with status REVOKED (4)
            // sets the marker and stops the loop.
            if (seat.barcode != null && seat.barcode.statusId == Barcode.REVOKED) {
                product.put("has_been_revoked", "has_been_revoked");
                break;
            }

        }

        return product;
    }

    /**
     * Synchronized so that concurrent first calls build one list, and each call returns that same
     * list. It makes one Ticket per seat in product order, so products with 3 and 0 seats give 3
     * tickets.
     */
    public synchronized List<Ticket> getTickets() {
        if (tickets == null) {
            tickets = new ArrayList<Ticket>();
            if (products != null && !products.isEmpty()) {
                for (Product p : products) {
                    if (p.seats == null || p.seats.isEmpty()) {
                        continue;
                    }

                    for (Seat seat : p.seats) {
                        Ticket t = new Ticket(this, p, seat);
                        tickets.add(t);
                    }
                }
            }
        }
        return tickets;
    }

    /**
     * Check if any of the products has an event without an event id.
     *
     * @return true if any event of any product has no event id otherwise false.
     */
    public boolean isPackage() {
        boolean isPackage = false;
        for (Order.Product prod : products) {
            for (Event e : prod.event) {
                if (!e.hasEventId()) {
                    isPackage = true;
                    break;
                }
            }

            // The inner break only leaves the event loop; this check also stops the product loop.
            // Each product's event list must be non-null.
            if (isPackage) {
                break;
            }
        }
        return isPackage;
    }

    public boolean isGeneralAdmission() {
        return this.products.get(0).isGeneralAttendance;
    }

    public double getTotalPrice() {
        // A whole-number string counts hundredths, so "1250" gives 12.5. Otherwise the
        // default-locale NumberFormat parses it, so "12.50" gives 12.5 where the decimal mark is a
        // dot. Null, empty or unparseable text gives 0.
        double price = 0.00f;
        if (!TextUtils.isEmpty(totalPrice)) {
            try {
                price = Integer.parseInt(totalPrice) / 100f;
            } catch (NumberFormatException e) {
                try {
                    price = NumberFormat.getInstance().parse(totalPrice).doubleValue();
                } catch (ParseException e1) {

                }
            }
        }

        return price;
    }

    public boolean isCanceled() {
        return ORDER_STATE_CANCEL.equals(this.orderStateCode);
    }

    public boolean areMobileTicketsEnabled() {
        // Only the first product's flag counts; null or empty products give false.
        return products != null && !products.isEmpty() && products.get(0).mobileTicketsEnabled;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies shallowly, so the clone shares products, nested objects and any
        // cached tickets list with the original.
        return super.clone();
    }
}
