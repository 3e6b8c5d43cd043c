/*
 * Stand-in for the back end's unified accounts credit cards (B2, the newest layer's
 * GET/POST v1/Member/credit-cards ?regionId, the SDK's bank plugin): the signed-in user's saved cards,
 * the cards of the user's flash members in stubs/data/cards.json (kept by Selling, so a card added here
 * is offered by the core-api gateway too), and a card added after the checks that Selling makes.
 */
package com.belrelia.stubs.server;

import com.belrelia.stubs.server.StandInServer.Request;
import com.belrelia.stubs.server.StandInServer.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/** The card endpoints of the unified accounts API; every call needs the user's access token. */
final class MemberCards {
    private final Auth auth;
    private final Selling selling;

    MemberCards(Auth auth, Selling selling) {
        this.auth = auth;
        this.selling = selling;
    }

    List<StandInServer.Route> routes() {
        return List.of(
            StandInServer.route("GET", "v1/Member/credit-cards", this::cards),
            StandInServer.route("POST", "v1/Member/credit-cards", this::addCard));
    }

    private Response cards(Request request) {
        JsonObject user = auth.userForToken(request.param("access_token"));
        if (user == null) {
            return Response.error(401, "unauthorized", "A signed-in user's access token is required.");
        }
        JsonArray cards = new JsonArray();
        for (JsonObject member : selling.membersOf(user)) {
            member.getAsJsonArray("cards").forEach(card -> cards.add(card(card.getAsJsonObject())));
        }
        JsonObject result = new JsonObject();
        result.add("creditCards", cards);
        return Response.ok(result);
    }

    /** Checks the card as the gateway does and keeps it on the user's first flash member. */
    private Response addCard(Request request) {
        JsonObject user = auth.userForToken(request.param("access_token"));
        if (user == null) {
            return Response.error(401, "unauthorized", "A signed-in user's access token is required.");
        }
        List<JsonObject> members = selling.membersOf(user);
        if (members.isEmpty()) {
            return Response.error(403, "forbidden", "The user has no flash member.");
        }
        JsonObject body = JsonParser.parseString(request.body()).getAsJsonObject();
        JsonObject address = body.getAsJsonObject("address");
        JsonObject card = new JsonObject();
        card.add("CreditCardNumber", body.get("number"));
        card.add("ExpirationMonth", body.get("expirationMonth"));
        card.add("ExpirationYear", body.get("expirationYear"));
        card.add("BillingAddress1", address.get("line1"));
        card.add("City", address.get("city"));
        card.add("ZipCode", address.get("zip"));
        JsonObject member = members.get(0);
        JsonObject added = selling.addCard(member, card).body().getAsJsonObject();
        JsonArray errors = added.getAsJsonArray("ErrorMessages");
        if (!errors.isEmpty()) {
            // The unified API's error shape that the SDK's add card reads (AXSAddCreditCardError): its message.
            JsonObject failed = new JsonObject();
            failed.addProperty("message", errors.get(0).getAsString());
            return new Response(400, failed);
        }
        JsonArray cards = member.getAsJsonArray("cards");
        JsonObject result = new JsonObject();
        result.add("creditCard", card(cards.get(cards.size() - 1).getAsJsonObject()));
        return Response.ok(result);
    }

    /** A kept card in the unified API's names. */
    private static JsonObject card(JsonObject kept) {
        JsonObject card = new JsonObject();
        card.add("id", kept.get("ID"));
        card.add("lastFourDigits", kept.get("LastFourDigits"));
        card.add("expMonth", kept.get("ExpMonth"));
        card.add("expYear", kept.get("ExpYear"));
        card.add("type", kept.get("Type"));
        return card;
    }
}
