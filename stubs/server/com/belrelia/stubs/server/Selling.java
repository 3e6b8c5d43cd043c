/*
 * Stand-in for the back end's core-api gateway and paper ticket conversion (B2, B3, T4):
 * a flash member's saved credit cards, listed and added (stubs/data/cards.json), the countries and
 * states a card's billing address is chosen from, and the conversion of a user's paper (Veritix)
 * tickets to digital ones, with its status.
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
import java.time.YearMonth;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/** POST v1/gateway/core-api (the body's method and path pick the call) and the v2 conversion endpoints. */
final class Selling {
    private final DataSet data;
    private final Auth auth;
    private final JsonObject cards;
    private final Set<String> converted = new HashSet<>(); // barcodes converted to digital tickets
    private final AtomicLong settlementIds = new AtomicLong(990100);

    Selling(DataSet data, Auth auth, Path dataDir) throws IOException {
        this.data = data;
        this.auth = auth;
        this.cards = JsonParser.parseString(
            Files.readString(dataDir.resolve("cards.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    List<StandInServer.Route> routes() {
        return List.of(
            StandInServer.route("POST", "v1/gateway/core-api", this::coreApi),                       // B2, B3 {Unified}
            StandInServer.route("POST", "v2/user/([^/]+)/paper/tickets/convert", this::convert),     // T4
            StandInServer.route("POST", "v2/user/([^/]+)/paper/tickets/checkConversion", this::checkConversion));
    }

    private Response coreApi(Request request) {
        JsonObject body = JsonParser.parseString(request.body()).getAsJsonObject();
        JsonObject user = auth.userForToken(string(body, "user_access_token"));
        if (user == null) {
            return Response.error(401, "unauthorized", "A signed-in user's access token is required.");
        }
        String method = string(body, "method");
        String path = string(body, "path");
        if ("get".equals(method) && "Countries.svc/".equals(path)) {
            return Response.ok(named("Countries", cards.getAsJsonArray("countries")));
        }
        if ("get".equals(method) && "States.svc/".equals(path)) {
            return Response.ok(named("States", cards.getAsJsonArray("states")));
        }
        JsonObject member = member(user, string(body, "flash_member_id"));
        if (member == null) {
            return Response.error(403, "forbidden", "Not a flash member of this user.");
        }
        if ("get".equals(method) && path != null && path.endsWith("/CreditCards")) {
            return Response.ok(member.getAsJsonArray("cards").deepCopy());
        }
        if ("post".equals(method) && "Members.svc/CreditCards".equals(path)) {
            return addCard(member, body.getAsJsonObject("post_parameters"));
        }
        return Response.error(404, "not_found", "No core-api call " + method + " " + path);
    }

    /** Checks the card as a payment service would (number, expiry, billing address) and keeps it on the member. */
    synchronized Response addCard(JsonObject member, JsonObject card) {
        JsonObject result = new JsonObject();
        JsonArray errors = new JsonArray();
        String number = string(card, "CreditCardNumber");
        int month = card.get("ExpirationMonth").getAsInt();
        int year = card.get("ExpirationYear").getAsInt();
        String type = cardType(number);
        if (type == null || !luhn(number)) {
            errors.add("The card number is not valid.");
        } else if (month < 1 || month > 12 || YearMonth.of(year, Math.max(1, Math.min(12, month))).isBefore(YearMonth.now())) {
            errors.add("The card has expired.");
        } else if (string(card, "BillingAddress1") == null || string(card, "City") == null || string(card, "ZipCode") == null) {
            errors.add("The billing address is incomplete.");
        }
        if (!errors.isEmpty()) {
            result.add("ErrorMessages", errors);
            result.addProperty("StatusCode", 400);
            return Response.ok(result);
        }
        String id = String.valueOf(settlementIds.getAndIncrement());
        JsonObject saved = new JsonObject();
        saved.addProperty("ID", id);
        saved.addProperty("LastFourDigits", number.substring(number.length() - 4));
        saved.addProperty("ExpMonth", month);
        saved.addProperty("ExpYear", year);
        saved.addProperty("Type", type);
        member.getAsJsonArray("cards").add(saved);
        result.add("ErrorMessages", errors);
        result.addProperty("StatusCode", 200);
        result.addProperty("SettlementMethodId", id);
        return Response.ok(result);
    }

    /** T4: converts the user's paper tickets with these barcodes; a barcode of no paper ticket of the user is refused. */
    private synchronized Response convert(Request request) {
        JsonObject user = userOfPath(request);
        if (user == null) {
            return Response.error(401, "unauthorized", "Not signed in as this user.");
        }
        JsonObject body = JsonParser.parseString(request.body()).getAsJsonObject();
        JsonObject result = new JsonObject();
        for (JsonElement barcode : body.getAsJsonArray("barcodes")) {
            if (paperTicket(DataSet.id(user), barcode.getAsString()) == null) {
                result.addProperty("success", false);
                result.addProperty("error", "Ticket " + barcode.getAsString() + " can't be converted.");
                return Response.ok(result);
            }
        }
        body.getAsJsonArray("barcodes").forEach(b -> converted.add(b.getAsString()));
        result.addProperty("success", true);
        return Response.ok(result);
    }

    private synchronized Response checkConversion(Request request) {
        JsonObject user = userOfPath(request);
        if (user == null) {
            return Response.error(401, "unauthorized", "Not signed in as this user.");
        }
        JsonObject body = JsonParser.parseString(request.body()).getAsJsonObject();
        JsonArray statuses = new JsonArray();
        for (JsonElement barcode : body.getAsJsonArray("barcodes")) {
            JsonObject ticket = paperTicket(DataSet.id(user), barcode.getAsString());
            JsonObject status = new JsonObject();
            status.addProperty("Key", barcode.getAsString());
            status.addProperty("Value", ticket != null && converted.contains(barcode.getAsString()));
            status.addProperty("TicketId", ticket != null ? ticket.get("id").getAsString() : "");
            statuses.add(status);
        }
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.add("barcodes", statuses);
        return Response.ok(result);
    }

    private JsonObject userOfPath(Request request) {
        JsonObject user = auth.userForToken(request.param("access_token"));
        return user != null && DataSet.id(user).equals(request.pathPart(1)) ? user : null;
    }

    /** The user's ticket with that barcode in an order without a flash member (a paper, Veritix order). */
    private JsonObject paperTicket(String userId, String barcode) {
        for (JsonObject order : data.orders) {
            if (!userId.equals(order.get("userId").getAsString())) continue;
            for (JsonElement t : order.getAsJsonArray("tickets")) {
                JsonObject ticket = t.getAsJsonObject();
                if (barcode.equals(string(ticket, "barcode"))) return ticket;
            }
        }
        return null;
    }

    /** The user's flash members that keep cards, in the data set's order. */
    List<JsonObject> membersOf(JsonObject user) {
        List<JsonObject> members = new java.util.ArrayList<>();
        for (JsonElement m : cards.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("userId").getAsString().equals(DataSet.id(user))) members.add(m.getAsJsonObject());
        }
        return members;
    }

    private JsonObject member(JsonObject user, String memberId) {
        for (JsonElement m : cards.getAsJsonArray("members")) {
            JsonObject member = m.getAsJsonObject();
            if (member.get("memberId").getAsString().equals(memberId) && member.get("userId").getAsString().equals(DataSet.id(user))) {
                return member;
            }
        }
        return null;
    }

    private static String cardType(String number) {
        if (number == null || !number.matches("[0-9]{13,19}")) return null;
        if (number.startsWith("4")) return "VISA";
        if (number.matches("5[1-5].*")) return "MASTERCARD";
        if (number.matches("3[47].*")) return "AMEX";
        if (number.matches("6(011|5).*")) return "DISCOVER";
        return null;
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static JsonObject named(String key, JsonArray array) {
        JsonObject o = new JsonObject();
        o.add(key, array.deepCopy());
        return o;
    }

    private static String string(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
