/*
 * Stand-in for the back end's tickets service (T1, T2, T3, T5): the user's order history
 * built from the data set's orders (stubs/data/orders.json, with the ticketing attributes of
 * stubs/data/ticketing.json), and the ticket actions that change those orders: transfer and
 * recall, e-ticket share and revoke, listing for sale and retracting a listing, asking for a refund or donating it;
 * and the link that saves a user's passes to Google Wallet (T7).
 */
package com.belrelia.stubs.server;

import com.belrelia.stubs.server.StandInServer.Request;
import com.belrelia.stubs.server.StandInServer.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/** The order history and ticket action endpoints; ticket states live in the data set's order records (in memory). */
final class Tickets {
    // AXSTicket.Status codes
    static final int AVAILABLE = 1, SHARED = 2, FORWARDED = 12, LISTED = 15;
    // AXSRefund.Status codes
    static final int REFUND_AVAILABLE = 1, REFUND_REQUESTED = 2, DONATION_PENDING = 5;
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final DataSet data;
    private final JsonObject ticketing; // order number -> system, flashSeats, transfer/resale allowed
    private final AtomicLong ids = new AtomicLong(60000);
    private final Donations donations;
    private final Auth auth;
    private final String baseUrl;

    Tickets(DataSet data, Path dataDir, Donations donations, Auth auth, String baseUrl) throws IOException {
        this.data = data;
        this.donations = donations;
        this.auth = auth;
        this.baseUrl = baseUrl;
        this.ticketing = JsonParser.parseString(
            Files.readString(dataDir.resolve("ticketing.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    List<StandInServer.Route> routes() {
        return List.of(
            StandInServer.route("GET", "v3.1/users/([^/]+)/order/history", this::orderHistory),        // T1 {User}
            StandInServer.route("GET", "v1/users/([^/]+)/order/history", this::orderHistory),          // T1 newest layer {Users}
            StandInServer.route("POST", "v1/users/([^/]+)/barcodes/([^/]+)/status", this::changeStatus), // T2 {Unified}
            StandInServer.route("POST", "v2.1/user/([^/]+)/flash/listing/seller/fees", this::sellerFees), // T5
            StandInServer.route("POST", "v2/user/([^/]+)/flash/listing/create", this::createListing),
            StandInServer.route("POST", "v2/user/([^/]+)/flash/listing/retract", this::retractListing),
            StandInServer.route("POST", "v2/user/([^/]+)/veritix/requestRefund", this::requestRefund),  // T3
            StandInServer.route("GET", "v1/users/([^/]+)/wallet/google", this::walletPass));            // T7 {Unified}
    }

    /**
     * T7: the token's user's save link, naming a pass (order-ticket) for each ticket of her orders whose ticketing allows
     * Google's wallet (mobileWallets); a user with no such order is refused.
     */
    private Response walletPass(Request request) {
        JsonObject user = auth.userForToken(request.param("access_token"));
        if (user == null || !user.get("id").getAsString().equals(request.pathPart(1))) {
            return Response.error(401, "unauthorized", "The access token is not this user's.");
        }
        List<String> passes = new ArrayList<>();
        for (JsonObject order : data.orders) {
            JsonObject attributes = attributes(order);
            if (user.get("id").getAsString().equals(order.get("userId").getAsString()) && attributes.has("mobileWallets")
                && attributes.getAsJsonArray("mobileWallets").contains(new JsonPrimitive("google"))) {
                for (JsonElement ticket : order.getAsJsonArray("tickets")) {
                    passes.add(order.get("orderNumber").getAsString() + "-" + ticket.getAsJsonObject().get("id").getAsString());
                }
            }
        }
        if (passes.isEmpty()) {
            return Response.error(404, "NoWalletPasses", "No order of the user can be saved to Google Wallet.");
        }
        JsonObject o = new JsonObject();
        o.addProperty("saveUri", baseUrl + "wallet/google/save?passes=" + String.join(",", passes));
        return Response.ok(o);
    }

    /** T1: the user's orders with their tickets; filterByTicketStatus keeps the tickets of those statuses. */
    private Response orderHistory(Request request) {
        if (isBlank(request.param("access_token"))) {
            return Response.error(401, "unauthorized", "An access token is required.");
        }
        String userId = request.pathPart(1);
        Set<Integer> statuses = new HashSet<>();
        String filter = request.param("filterByTicketStatus");
        if (!isBlank(filter)) {
            for (String s : filter.split(",")) statuses.add(Integer.parseInt(s.trim()));
        }
        JsonArray orders = new JsonArray();
        for (JsonObject order : data.orders) {
            if (userId.equals(order.get("userId").getAsString())) {
                JsonObject shaped = shape(order, statuses);
                if (shaped != null) orders.add(shaped);
            }
        }
        JsonObject body = new JsonObject();
        body.add("orders", orders);
        return Response.ok(body);
    }

    /** T2: "Forwarded" transfers or shares the seats to the receiving customer, "Revoked" takes them back. */
    private Response changeStatus(Request request) {
        JsonObject order = order(request.pathPart(1), request.pathPart(2));
        JsonObject body = JsonParser.parseString(request.body()).getAsJsonObject();
        String status = body.get("status").getAsString();
        Set<String> seats = new HashSet<>();
        body.getAsJsonArray("seats").forEach(s -> seats.add(s.getAsString()));
        int changed = 0;
        for (JsonElement e : order.getAsJsonArray("tickets")) {
            JsonObject ticket = e.getAsJsonObject();
            String transferId = ticket.has("transferActionId") ? ticket.get("transferActionId").getAsString() : null;
            if ("Forwarded".equals(status) && seats.contains(ticket.get("id").getAsString())) {
                if (ticket.get("status").getAsInt() != AVAILABLE) {
                    return Response.error(409, "TicketNotAvailable", "Ticket " + ticket.get("id").getAsString() + " can't be sent.");
                }
                // A flash order's seats are transferred; an e-ticket order's seats are shared.
                ticket.addProperty("status", body.has("flashSeats") ? FORWARDED : SHARED);
                ticket.addProperty("transferActionId", String.valueOf(ids.incrementAndGet()));
                ticket.add("forwardedTo", body.getAsJsonObject("receivingCustomer"));
                if (body.has("message") && !body.get("message").isJsonNull()) {
                    ticket.getAsJsonObject("forwardedTo").add("message", body.get("message"));
                }
                changed++;
            } else if ("Revoked".equals(status) && (seats.contains(transferId) || seats.contains(ticket.get("id").getAsString()))
                && ticket.has("forwardedTo")) {
                ticket.addProperty("status", AVAILABLE);
                ticket.remove("transferActionId");
                ticket.remove("forwardedTo");
                changed++;
            }
        }
        if (changed == 0) {
            return Response.error(400, "NoTicketsChanged", "No ticket of the order matches the request.");
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return Response.ok(o);
    }

    /** T5: the seller's fees for the tickets at the asked price (a 10% fee with 8% tax on it). */
    private Response sellerFees(Request request) {
        JsonObject body = JsonParser.parseString(request.body()).getAsJsonObject();
        double price = Double.parseDouble(body.get("pricePerTicket").getAsString().replace(",", ""));
        int count = body.getAsJsonArray("ticketIds").size();
        double purchase = price * count;
        double fee = round(purchase * 0.10);
        double tax = round(fee * 0.08);
        JsonObject fees = new JsonObject();
        fees.addProperty("PurchasePrice", purchase);
        fees.addProperty("ConnectionFee", fee);
        fees.addProperty("SalesTaxOnFee", tax);
        fees.addProperty("AdmissionTax", 0);
        fees.addProperty("TotalPrice", round(purchase - fee - tax));
        JsonObject o = new JsonObject();
        o.add("listingFees", fees);
        return Response.ok(o);
    }

    /** T5: lists the member's available tickets at the price; they become Listed with the new listing. */
    private Response createListing(Request request) {
        JsonObject body = JsonParser.parseString(request.body()).getAsJsonObject();
        JsonObject order = flashOrder(request.pathPart(1), body);
        Set<String> seats = new HashSet<>();
        body.getAsJsonArray("ticketIds").forEach(s -> seats.add(s.getAsString()));
        String listingId = String.valueOf(ids.incrementAndGet());
        long now = System.currentTimeMillis();
        JsonObject listing = new JsonObject();
        listing.addProperty("listingId", listingId);
        listing.addProperty("pricePerTicket", Double.parseDouble(body.get("pricePerTicket").getAsString()));
        listing.addProperty("sellerNotes", body.has("sellerNotes") && !body.get("sellerNotes").isJsonNull() ? body.get("sellerNotes").getAsString() : null);
        listing.addProperty("expirationFormat", body.get("expirationFormat").getAsInt());
        listing.addProperty("splitFormat", body.get("splitFormat").getAsInt());
        listing.addProperty("created", now);
        int listed = 0;
        for (JsonElement e : order.getAsJsonArray("tickets")) {
            JsonObject ticket = e.getAsJsonObject();
            if (seats.contains(ticket.get("id").getAsString())) {
                if (ticket.get("status").getAsInt() != AVAILABLE) {
                    return Response.error(409, "TicketNotAvailable", "Ticket " + ticket.get("id").getAsString() + " can't be listed.");
                }
                ticket.addProperty("status", LISTED);
                ticket.add("listing", listing);
                listed++;
            }
        }
        if (listed == 0) {
            return Response.error(400, "NoTickets", "None of the tickets is in the member's orders.");
        }
        JsonObject offer = new JsonObject();
        offer.addProperty("OfferListingId", listingId);
        offer.add("AskPrice", listing.get("pricePerTicket"));
        offer.addProperty("CreateDateTime", "/Date(" + now + ")/");
        offer.add("SellerNotes", listing.get("sellerNotes"));
        offer.add("ExpireFormat", listing.get("expirationFormat"));
        offer.add("SplitFormat", listing.get("splitFormat"));
        JsonArray offers = new JsonArray();
        offers.add(offer);
        JsonObject wrapper = new JsonObject();
        wrapper.add("OfferListings", offers);
        JsonObject o = new JsonObject();
        o.add("listing", wrapper);
        return Response.ok(o);
    }

    /** T5: takes the listing back; its tickets are available again. */
    private Response retractListing(Request request) {
        JsonObject body = JsonParser.parseString(request.body()).getAsJsonObject();
        JsonObject order = flashOrder(request.pathPart(1), body);
        String listingId = body.get("listingId").getAsString();
        int retracted = 0;
        for (JsonElement e : order.getAsJsonArray("tickets")) {
            JsonObject ticket = e.getAsJsonObject();
            if (ticket.has("listing") && listingId.equals(ticket.getAsJsonObject("listing").get("listingId").getAsString())) {
                ticket.addProperty("status", AVAILABLE);
                ticket.remove("listing");
                retracted++;
            }
        }
        if (retracted == 0) {
            return Response.error(404, "ListingNotFound", "No listing " + listingId + ".");
        }
        return Response.ok(new JsonObject());
    }

    /**
     * T3: asks for the order's refund; an order whose refund is allowed and not yet asked for becomes Requested. With a
     * charity of the donate form (selectedDonateId), the refund is donated instead, where donating is allowed.
     */
    private Response requestRefund(Request request) {
        JsonObject body = JsonParser.parseString(request.body()).getAsJsonObject();
        JsonObject order = order(request.pathPart(1), body.get("orderNumber").getAsString());
        JsonObject refund = attributes(order).getAsJsonObject("refund");
        boolean donation = body.has("selectedDonateId");
        boolean granted = refund != null && refund.get(donation ? "allowDonate" : "allowRefund").getAsBoolean()
            && status(order, refund) == REFUND_AVAILABLE && (!donation || donations.has(body.get("selectedDonateId").getAsString()));
        if (granted) order.addProperty("refundStatusId", donation ? DONATION_PENDING : REFUND_REQUESTED);
        JsonObject o = new JsonObject();
        o.addProperty("success", granted);
        return Response.ok(o);
    }

    private static int status(JsonObject order, JsonObject refund) {
        return order.has("refundStatusId") ? order.get("refundStatusId").getAsInt() : refund.get("statusId").getAsInt();
    }

    // The order of the user with this order number, else an IllegalArgumentException (answered 400).
    private JsonObject order(String userId, String orderNumber) {
        for (JsonObject order : data.orders) {
            if (userId.equals(order.get("userId").getAsString()) && order.get("orderNumber").getAsString().equals(orderNumber.replace('+', ' '))) {
                return order;
            }
        }
        throw new IllegalArgumentException("No order " + orderNumber + " of user " + userId);
    }

    // The user's flash order of the member and mobile id in the body.
    private JsonObject flashOrder(String userId, JsonObject body) {
        for (JsonObject order : data.orders) {
            JsonObject attributes = attributes(order);
            if (userId.equals(order.get("userId").getAsString()) && attributes.has("flashSeats")
                && attributes.getAsJsonObject("flashSeats").get("memberId").getAsLong() == body.get("memberId").getAsLong()
                && attributes.getAsJsonObject("flashSeats").get("mobileId").getAsLong() == body.get("mobileId").getAsLong()) {
                return order;
            }
        }
        throw new IllegalArgumentException("No flash order of member " + body.get("memberId"));
    }

    private JsonObject attributes(JsonObject order) {
        JsonObject a = ticketing.getAsJsonObject(order.get("orderNumber").getAsString());
        return a != null ? a : new JsonObject();
    }

    /** One order in the shape of the order history's deserializers (OrderDeserializer and the ones it calls). */
    private JsonObject shape(JsonObject order, Set<Integer> statuses) {
        JsonObject attributes = attributes(order);
        JsonObject event = data.events.get(order.get("eventId").getAsString());
        JsonObject venue = data.venues.get(event.get("venueId").getAsString());
        LocalDateTime start = data.startUtc.get(DataSet.id(event));
        String zone = data.zone(event).getId();
        String system = attributes.has("system") ? attributes.get("system").getAsString() : "VERITIX";

        JsonArray seats = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("tickets")) {
            JsonObject ticket = e.getAsJsonObject();
            int status = ticket.get("status").getAsInt();
            if (!statuses.isEmpty() && !statuses.contains(status)) continue;
            JsonObject seat = new JsonObject();
            seat.addProperty("id", ticket.get("id").getAsString());
            seat.addProperty("name", ticket.get("id").getAsString());
            seat.addProperty("section", ticket.get("section").getAsString());
            seat.addProperty("row", ticket.get("row").getAsString());
            seat.addProperty("number", ticket.get("seat").getAsString());
            seat.addProperty("itemPrice", Double.parseDouble(ticket.get("price").getAsString()));
            JsonObject barcode = new JsonObject();
            barcode.addProperty("value", ticket.get("barcode").getAsString());
            barcode.addProperty("statusId", status);
            seat.add("barcode", barcode);
            JsonObject fulfillment = new JsonObject();
            fulfillment.addProperty("isFlashSeat", attributes.has("flashSeats"));
            fulfillment.addProperty("isETicket", !attributes.has("flashSeats"));
            fulfillment.addProperty("fulfillmentId", ticket.get("id").getAsString());
            seat.add("fulfillment", fulfillment);
            seat.add("transferInformation", flag("transferAllowed", attributes));
            seat.add("resaleInformation", flag("resaleAllowed", attributes));
            JsonObject forward = flag("forwardAllowed", attributes);
            if (ticket.has("forwardedTo")) {
                forward.addProperty("transferActionId", ticket.get("transferActionId").getAsString());
                forward.add("forwardedToCustomer", ticket.get("forwardedTo"));
            }
            seat.add("forwardInformation", forward);
            // A Flash ticket's digital seat locator: its seat barcode, when it was scanned at the gate, and whether it may be passed on.
            for (String key : new String[] {"flashBarcode", "lastScannedDate", "allowSeatLocatorTransfer"}) {
                if (ticket.has(key)) seat.add(key, ticket.get(key));
            }
            if (ticket.has("listing")) {
                JsonObject l = ticket.getAsJsonObject("listing");
                JsonObject listing = new JsonObject();
                listing.add("listingId", l.get("listingId"));
                listing.add("pricePerTicket", l.get("pricePerTicket"));
                listing.add("sellerNotes", l.get("sellerNotes"));
                listing.add("expirationFormat", l.get("expirationFormat"));
                listing.add("splitFormat", l.get("splitFormat"));
                listing.add("createdDateTime", scalar(LocalDateTime.ofEpochSecond(l.get("created").getAsLong() / 1000, 0, ZoneOffset.UTC)));
                seat.add("offerListing", listing);
            }
            seats.add(seat);
        }
        if (seats.isEmpty()) return null;

        JsonObject title = new JsonObject();
        title.addProperty("eventTitleText", event.get("title").getAsString());
        JsonObject v = new JsonObject();
        v.addProperty("venueId", DataSet.id(venue));
        v.add("title", venue.get("title"));
        v.add("city", venue.get("city"));
        v.add("state", venue.get("state"));
        v.add("latitude", venue.get("latitude"));
        v.add("longitude", venue.get("longitude"));
        v.addProperty("timezone", zone);
        JsonObject ev = new JsonObject();
        ev.addProperty("eventId", DataSet.id(event));
        ev.add("title", title);
        ev.addProperty("eventDateTimeUTC", ISO.format(start));
        ev.addProperty("eventDateTime", ISO.format(start.atOffset(ZoneOffset.UTC).atZoneSameInstant(data.zone(event)).toLocalDateTime()));
        ev.addProperty("eventDateTimeZone", zone);
        ev.add("venue", v);
        JsonObject ticketingStatus = new JsonObject();
        ticketingStatus.addProperty("statusId", 1);
        ev.add("ticketing", ticketingStatus);
        JsonArray events = new JsonArray();
        events.add(ev);

        JsonObject product = new JsonObject();
        product.addProperty("productId", order.get("orderNumber").getAsString());
        product.addProperty("eventCode", DataSet.id(event));
        product.add("event", events);
        product.add("seats", seats);
        JsonObject startDate = new JsonObject();
        startDate.addProperty("timestamp", start.toEpochSecond(ZoneOffset.UTC));
        startDate.addProperty("timezone", zone);
        product.add("startDate", startDate);
        if (attributes.has("mobileWallets")) product.add("mobileWallets", attributes.get("mobileWallets"));
        JsonArray products = new JsonArray();
        products.add(product);

        JsonObject o = new JsonObject();
        o.addProperty("system", system);
        o.addProperty("uniqueOrderId", order.get("orderNumber").getAsString());
        o.addProperty("orderNumber", order.get("orderNumber").getAsString());
        o.addProperty("orderStateCode", "A");
        o.addProperty("region", attributes.has("region") ? attributes.get("region").getAsString() : "1");
        o.addProperty("currencyCode", order.get("currency").getAsString());
        o.addProperty("totalPrice", Double.parseDouble(order.get("totalPrice").getAsString()));
        o.add("dateCreated", scalar(LocalDateTime.now(ZoneOffset.UTC).minusDays(order.get("orderedDaysAgo").getAsLong()).withNano(0)));
        if (attributes.has("flashSeats")) o.add("flashSeats", attributes.get("flashSeats"));
        if (attributes.has("refund")) {
            JsonObject r = attributes.getAsJsonObject("refund");
            JsonObject refund = new JsonObject();
            refund.addProperty("RefundStatusId", status(order, r));
            refund.add("RefundDeadlineDateUTC", scalar(start.minusDays(r.get("deadlineDaysBeforeEvent").getAsLong())));
            refund.add("AllowRefund", r.get("allowRefund"));
            refund.add("AllowDonate", r.get("allowDonate"));
            o.add("refund", refund);
        }
        o.add("products", products);
        return o;
    }

    private static JsonObject flag(String name, JsonObject attributes) {
        JsonObject o = new JsonObject();
        o.addProperty(name, attributes.has(name) && attributes.get(name).getAsBoolean());
        return o;
    }

    private static JsonObject scalar(LocalDateTime time) {
        JsonObject o = new JsonObject();
        o.addProperty("scalar", ISO.format(time));
        return o;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static boolean isBlank(String s) {
        return s == null || s.isBlank();
    }
}
