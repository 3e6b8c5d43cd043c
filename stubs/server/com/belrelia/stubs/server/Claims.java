/*
 * Stand-in for the back end's transfer claims (T6): a claim link's token names tickets of a
 * sender's order (stubs/data/claims.json); its transfer is read with the token, and claiming it moves the
 * tickets into an order of the claimer, which the order history (T1) then lists.
 */
package com.belrelia.stubs.server;

import com.belrelia.stubs.server.StandInServer.Request;
import com.belrelia.stubs.server.StandInServer.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The transfer claim endpoints; a claim's state (claimed by whom) is kept in memory. */
final class Claims {
    // AXSTicket.Status codes: the sender's seats are forwarded, the claimer's received.
    static final int AVAILABLE = 1, FORWARDED = 12, RECEIVED = 13;
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final DataSet data;
    private final Auth auth;
    private final Map<String, JsonObject> claims = new LinkedHashMap<>(); // token -> claim
    private final Map<String, LocalDateTime> expires = new LinkedHashMap<>();

    Claims(DataSet data, Auth auth, Path dataDir) throws IOException {
        this.data = data;
        this.auth = auth;
        JsonObject file = JsonParser.parseString(Files.readString(dataDir.resolve("claims.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC).withNano(0);
        for (JsonElement e : file.getAsJsonArray("claims")) {
            JsonObject claim = e.getAsJsonObject();
            String token = claim.get("claimToken").getAsString();
            claims.put(token, claim);
            // Each claim expires a set number of days after this server starts, so a restart
            // pushes every deadline forward; a real transfer keeps its own fixed expiry time.
            expires.put(token, now.plusDays(claim.get("expiresInDays").getAsLong()));
        }
    }

    List<StandInServer.Route> routes() {
        return List.of(
            StandInServer.route("GET", "v1/tickets/transferred/text", this::pendingTransfer), // T6 {Dotcom}
            StandInServer.route("POST", "v1/transfers/claims", this::claim));
    }

    /** T6: the transfer of the claim token: who sent it, until when it may be claimed, its event and seats. */
    private Response pendingTransfer(Request request) {
        if (auth.userForToken(request.param("access_token")) == null) {
            return Response.error(401, "unauthorized", "An access token is required.");
        }
        String token = request.param("claimToken");
        JsonObject claim = claims.get(token);
        if (claim == null) return message(400, "results", "No transfer for this claim link.");
        if (expired(token)) return expiredResponse();
        JsonObject order = senderOrder(claim);
        JsonObject event = data.events.get(order.get("eventId").getAsString());
        JsonObject venue = data.venues.get(event.get("venueId").getAsString());
        boolean claimed = claim.has("claimedBy");

        JsonArray seats = new JsonArray();
        for (JsonObject ticket : tickets(order, claim)) {
            JsonObject seat = new JsonObject();
            seat.add("section", ticket.get("section"));
            seat.add("row", ticket.get("row"));
            seat.add("seat", ticket.get("seat"));
            seat.addProperty("barcodeStatus", claimed ? RECEIVED : FORWARDED);
            seats.add(seat);
        }
        JsonObject v = new JsonObject();
        v.add("title", venue.get("title"));
        v.add("city", venue.get("city"));
        v.add("state", venue.get("state"));
        v.add("country", venue.get("country"));
        JsonObject axsEvent = new JsonObject();
        axsEvent.addProperty("id", DataSet.id(event));
        axsEvent.addProperty("statusId", 1);
        axsEvent.addProperty("dateOnly", false);
        JsonObject e = new JsonObject();
        e.add("text", event.get("title"));
        e.add("venue", v);
        e.addProperty("time", ISO.format(data.startUtc.get(DataSet.id(event))));
        e.addProperty("expiresUtc", ISO.format(expires.get(token)));
        e.add("axsEvent", axsEvent);
        JsonObject result = new JsonObject();
        result.addProperty("transferActionId", token);
        result.add("event", e);
        result.add("tickets", seats);
        JsonArray results = new JsonArray();
        results.add(result);

        JsonObject sender = user(claim.get("fromUserId").getAsString());
        JsonObject transferor = new JsonObject();
        transferor.add("firstName", sender.get("firstName"));
        transferor.add("lastName", sender.get("lastName"));
        JsonObject o = new JsonObject();
        o.add("transferor", transferor);
        o.addProperty("claimExpiration", ISO.format(expires.get(token)));
        o.add("results", results);
        return Response.ok(o);
    }

    /** T6: claims the transfer for the access token's user: the seats leave the sender's order for one of the claimer's. */
    private Response claim(Request request) {
        JsonObject user = auth.userForToken(request.param("access_token"));
        if (user == null) return Response.error(401, "unauthorized", "An access token is required.");
        String token = request.param("claimToken");
        JsonObject claim = claims.get(token);
        if (claim == null) return message(400, "transferClaimResults", "No transfer for this claim link.");
        if (expired(token)) return expiredResponse();
        if (claim.has("claimedBy")) return message(409, "transferClaimResults", "These tickets were already claimed.");
        String userId = user.get("id").getAsString();
        if (userId.equals(claim.get("fromUserId").getAsString())) {
            return message(400, "transferClaimResults", "Tickets you sent can't be claimed by you.");
        }
        JsonObject order = senderOrder(claim);
        List<JsonObject> tickets = tickets(order, claim);
        for (JsonObject ticket : tickets) {
            if (ticket.get("status").getAsInt() != AVAILABLE) {
                return message(409, "transferClaimResults", "Ticket " + ticket.get("id").getAsString() + " is no longer available.");
            }
        }
        JsonObject recipient = new JsonObject();
        recipient.add("email", user.get("email"));
        recipient.add("firstName", user.get("firstName"));
        recipient.add("lastName", user.get("lastName"));
        JsonArray received = new JsonArray();
        for (JsonObject ticket : tickets) {
            JsonObject copy = ticket.deepCopy();
            copy.addProperty("status", RECEIVED);
            received.add(copy);
            ticket.addProperty("status", FORWARDED);
            ticket.addProperty("transferActionId", token);
            ticket.add("forwardedTo", recipient);
        }
        // The claimer's order keeps the order number (and so the ticketing attributes) of the sender's.
        JsonObject claimed = order.deepCopy();
        claimed.addProperty("userId", userId);
        claimed.addProperty("orderedDaysAgo", 0);
        claimed.add("tickets", received);
        data.orders.add(claimed);
        claim.addProperty("claimedBy", userId);
        return Response.ok(new JsonObject());
    }

    private boolean expired(String token) {
        return expires.get(token).isBefore(LocalDateTime.now(ZoneOffset.UTC));
    }

    private JsonObject senderOrder(JsonObject claim) {
        for (JsonObject order : data.orders) {
            if (order.get("userId").getAsString().equals(claim.get("fromUserId").getAsString())
                && order.get("orderNumber").getAsString().equals(claim.get("orderNumber").getAsString())) {
                return order;
            }
        }
        throw new IllegalArgumentException("No order " + claim.get("orderNumber") + " of the claim's sender");
    }

    private static List<JsonObject> tickets(JsonObject order, JsonObject claim) {
        Set<String> ids = new HashSet<>();
        claim.getAsJsonArray("ticketIds").forEach(id -> ids.add(id.getAsString()));
        return order.getAsJsonArray("tickets").asList().stream()
            .map(JsonElement::getAsJsonObject)
            .filter(t -> ids.contains(t.get("id").getAsString()))
            .toList();
    }

    private JsonObject user(String id) {
        return data.users.stream().filter(u -> u.get("id").getAsString().equals(id)).findFirst().orElseThrow();
    }

    /** An expired claim: the statusCode that the SDK reads as expired. */
    private static Response expiredResponse() {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", 404);
        o.addProperty("message", "This transfer has expired.");
        return new Response(404, o);
    }

    /** An error with its message where the SDK reads it: the first result's errors. */
    private static Response message(int status, String resultsKey, String message) {
        JsonArray errors = new JsonArray();
        errors.add(message);
        JsonObject result = new JsonObject();
        result.add("errors", errors);
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject o = new JsonObject();
        o.add(resultsKey, results);
        o.addProperty("message", message);
        return new Response(status, o);
    }
}
