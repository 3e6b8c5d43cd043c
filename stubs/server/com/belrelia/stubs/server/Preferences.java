/*
 * Stand-in for the back end's user preferences (jobs.md 8.3, P1): the signed-in user's profile, read
 * and saved with the access token that sign-in issued.
 */
package com.belrelia.stubs.server;

import com.belrelia.stubs.server.StandInServer.Request;
import com.belrelia.stubs.server.StandInServer.Response;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/** GET and POST {Unified}/v1/users/0/preferences: the data set's user that the access token belongs to. */
final class Preferences {
    private final Auth auth;

    Preferences(Auth auth) {
        this.auth = auth;
    }

    List<StandInServer.Route> routes() {
        return List.of(
            StandInServer.route("GET", "v1/users/0/preferences", this::load),   // P1
            StandInServer.route("POST", "v1/users/0/preferences", this::save));
    }

    private Response load(Request request) {
        JsonObject user = auth.userByToken(request.param("access_token"));
        return user == null ? Response.error(401, "unauthorized", "Not signed in.") : Response.ok(preferences(user));
    }

    /** Keeps the marketing consent and the accepted legal documents that the app sends. */
    private Response save(Request request) {
        JsonObject user = auth.userByToken(request.param("access_token"));
        if (user == null) {
            return Response.error(401, "unauthorized", "Not signed in.");
        }
        JsonObject body = JsonParser.parseString(request.body()).getAsJsonObject();
        // The SDK sends its ProfileUpdateInfo as it stands (isMarketingConsent, acceptedPrivacyPolicyUrl,
        // acceptedTermsUrl); absent fields stay as they are.
        if (body.has("isMarketingConsent") && !body.get("isMarketingConsent").isJsonNull()) {
            user.addProperty("marketingConsent", body.get("isMarketingConsent").getAsBoolean());
        }
        if (body.has("acceptedPrivacyPolicyUrl") && !body.get("acceptedPrivacyPolicyUrl").isJsonNull()) {
            user.addProperty("privacy_policy", body.get("acceptedPrivacyPolicyUrl").getAsString());
        }
        if (body.has("acceptedTermsUrl") && !body.get("acceptedTermsUrl").isJsonNull()) {
            user.addProperty("terms_conditions", body.get("acceptedTermsUrl").getAsString());
        }
        return Response.ok(preferences(user));
    }

    private static JsonObject preferences(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", user.get("id").getAsString());
        o.addProperty("first_name", user.get("firstName").getAsString());
        o.addProperty("last_name", user.get("lastName").getAsString());
        o.addProperty("email", user.get("email").getAsString());
        if (user.has("phone")) {
            o.addProperty("phone", user.get("phone").getAsString());
        }
        if (user.has("marketingConsent")) {
            o.addProperty("marketing_consent", user.get("marketingConsent").getAsBoolean());
        }
        for (String key : new String[] {"privacy_policy", "terms_conditions"}) {
            if (user.has(key)) {
                o.addProperty(key, user.get(key).getAsString());
            }
        }
        o.addProperty("isNative", true);
        return o;
    }
}
