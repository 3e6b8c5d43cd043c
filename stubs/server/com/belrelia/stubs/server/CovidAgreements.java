/*
 * Stand-in for the back end's unified accounts service, the COVID agreement of an event (P3):
 * the agreement that the SDK's background worker sends is kept on the signed-in user, whose preferences (P1)
 * then list it among the additional attributes.
 */
package com.belrelia.stubs.server;

import com.belrelia.stubs.server.StandInServer.Request;
import com.belrelia.stubs.server.StandInServer.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/** PUT {Unified}/v2/users/1/axs/{email}: body {"attributes": [{key, value, email, region, category}]}. */
final class CovidAgreements {
    private static final int CATEGORY_COVID_AGREEMENT = 2019;

    private final Auth auth;

    CovidAgreements(Auth auth) {
        this.auth = auth;
    }

    List<StandInServer.Route> routes() {
        return List.of(StandInServer.route("PUT", "v2/users/1/axs/([^/]+)", this::save));
    }

    /** Only the access token's own user may agree; an agreement for an event already agreed to replaces it. */
    private Response save(Request request) {
        JsonObject user = auth.userForToken(request.param("access_token"));
        if (user == null) {
            return Response.error(401, "unauthorized", "Not signed in.");
        }
        if (!user.get("email").getAsString().equalsIgnoreCase(request.pathPart(1))) {
            return Response.error(403, "forbidden", "Not this user's account.");
        }
        JsonArray kept = attributes(user);
        for (JsonElement e : JsonParser.parseString(request.body()).getAsJsonObject().getAsJsonArray("attributes")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("category").getAsInt() != CATEGORY_COVID_AGREEMENT) {
                return Response.error(400, "invalid_attribute", "Not a COVID agreement.");
            }
            for (int i = kept.size() - 1; i >= 0; i--) {
                if (kept.get(i).getAsJsonObject().get("key").equals(a.get("key"))) {
                    kept.remove(i);
                }
            }
            kept.add(a.deepCopy());
        }
        user.add("covidAgreements", kept);
        return Response.ok(JsonNull.INSTANCE);
    }

    /** The user's agreements as preference attributes (P1). */
    static JsonArray attributes(JsonObject user) {
        return user.has("covidAgreements") ? user.getAsJsonArray("covidAgreements") : new JsonArray();
    }
}
