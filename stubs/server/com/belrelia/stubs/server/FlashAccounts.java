/*
 * Stand-in for the back end's Flash accounts (U9, and the flash member attributes of P1): a
 * data set user's flash members (stubs/data/bank.json) are listed in that user's preferences as
 * additional attributes (member id with mobile id, member id with token), and U9 answers the members
 * that the app asks for, by region.
 */
package com.belrelia.stubs.server;

import com.belrelia.stubs.server.StandInServer.Request;
import com.belrelia.stubs.server.StandInServer.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/** The flash members of bank.json, as the user's attributes (P1) and as Flash accounts (U9). */
final class FlashAccounts {
    private static final int CATEGORY_MOBILE_ID = 2;
    private static final int CATEGORY_TOKEN = 3;

    private final DataSet data;

    FlashAccounts(DataSet data) {
        this.data = data;
    }

    /** The user's members as preference attributes: one with the mobile id, one with the member's token. */
    JsonArray attributes(JsonObject user) {
        JsonArray attributes = new JsonArray();
        for (JsonObject m : data.flashMembers) {
            if (m.get("userId").getAsString().equals(DataSet.id(user))) {
                attributes.add(attribute(m, m.get("mobileId").getAsString(), CATEGORY_MOBILE_ID));
                attributes.add(attribute(m, "fsm-" + m.get("memberId").getAsString(), CATEGORY_TOKEN));
            }
        }
        return attributes;
    }

    /** U9: body {"users": {regionId: [memberId, ...]}}; the known members of those regions. */
    Response members(Request request) {
        JsonObject body = JsonParser.parseString(request.body()).getAsJsonObject();
        JsonObject users = body.has("users") ? body.getAsJsonObject("users") : new JsonObject();
        JsonArray members = new JsonArray();
        for (Map.Entry<String, JsonElement> region : users.entrySet()) {
            for (JsonElement id : region.getValue().getAsJsonArray()) {
                JsonObject m = member(id.getAsString(), region.getKey());
                if (m != null) {
                    members.add(account(m));
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("members", members);
        return Response.ok(o);
    }

    private JsonObject member(String memberId, String regionId) {
        for (JsonObject m : data.flashMembers) {
            if (m.get("memberId").getAsString().equals(memberId) && m.get("regionId").getAsString().equals(regionId)) {
                return m;
            }
        }
        return null;
    }

    private JsonObject account(JsonObject m) {
        JsonObject user = data.users.stream().filter(u -> DataSet.id(u).equals(m.get("userId").getAsString())).findFirst().orElse(new JsonObject());
        JsonObject name = new JsonObject();
        name.addProperty("first", user.has("firstName") ? user.get("firstName").getAsString() : "");
        name.addProperty("last", user.has("lastName") ? user.get("lastName").getAsString() : "");
        JsonObject o = new JsonObject();
        o.add("memberId", m.get("memberId"));
        o.add("mobileId", m.get("mobileId"));
        o.add("email", m.get("email"));
        o.add("name", name);
        o.add("region", m.get("regionId"));
        return o;
    }

    private static JsonObject attribute(JsonObject m, String value, int category) {
        JsonObject o = new JsonObject();
        o.addProperty("key", m.get("memberId").getAsString());
        o.addProperty("value", value);
        o.add("email", m.get("email"));
        o.add("region", m.get("regionId"));
        o.addProperty("category", category);
        return o;
    }
}
