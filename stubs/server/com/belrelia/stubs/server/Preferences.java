/*
 * Stand-in for the back end's user preferences and password (P1, P2): the signed-in user's
 * profile, read and saved with the access token that sign-in issued, and the new password that a stale
 * one requires.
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
            StandInServer.route("POST", "v1/users/0/preferences", this::save),
            StandInServer.route("POST", "v1/users/([^/]+)/password", this::setPassword)); // P2
    }

    private Response load(Request request) {
        JsonObject user = auth.userForToken(request.param("access_token"));
        return user == null ? Response.error(401, "unauthorized", "Not signed in.") : Response.ok(preferences(user));
    }

    /** Keeps the marketing consent and the accepted legal documents that the app sends. */
    private Response save(Request request) {
        JsonObject user = auth.userForToken(request.param("access_token"));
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
        // Account settings: a new e-mail (not one that another user has), the zip code, a linked
        // Facebook account and whether it is active.
        if (body.has("email") && !body.get("email").isJsonNull()) {
            String email = body.get("email").getAsString().trim();
            JsonObject holder = auth.user(email);
            if (email.isEmpty() || (holder != null && holder != user)) {
                return Response.error(409, "EmailInUse", "This e-mail address can't be used.");
            }
            user.addProperty("email", email);
        }
        if (body.has("location") && body.get("location").isJsonObject()) {
            JsonObject location = body.getAsJsonObject("location");
            if (location.has("postalCode") && !location.get("postalCode").isJsonNull()) {
                user.addProperty("postalCode", location.get("postalCode").getAsString());
            }
        }
        if (body.has("facebookInfo") && body.get("facebookInfo").isJsonObject()) {
            user.add("facebook", body.getAsJsonObject("facebookInfo").deepCopy());
        }
        // The same fields under the snake_case names that the SDK's userModule serializer writes
        // (UserProfileInfoSerializer: marketing_consent, privacy_policy, terms_conditions,
        // location.postal_code, social.facebook with id and active).
        if (body.has("marketing_consent") && !body.get("marketing_consent").isJsonNull()) {
            user.addProperty("marketingConsent", body.get("marketing_consent").getAsBoolean());
        }
        for (String key : new String[] {"privacy_policy", "terms_conditions"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                user.addProperty(key, body.get(key).getAsString());
            }
        }
        if (body.has("location") && body.get("location").isJsonObject()) {
            JsonObject location = body.getAsJsonObject("location");
            if (location.has("postal_code") && !location.get("postal_code").isJsonNull()) {
                user.addProperty("postalCode", location.get("postal_code").getAsString());
            }
        }
        if (body.has("social") && body.get("social").isJsonObject()
                && body.getAsJsonObject("social").has("facebook")
                && body.getAsJsonObject("social").get("facebook").isJsonObject()) {
            JsonObject facebook = body.getAsJsonObject("social").getAsJsonObject("facebook");
            JsonObject kept = new JsonObject();
            kept.add("id", facebook.get("id"));
            kept.addProperty("isActive", facebook.has("active") && facebook.get("active").getAsBoolean());
            user.add("facebook", kept);
        }
        return Response.ok(preferences(user));
    }

    /** Sets the signed-in user's new password; it is no longer stale. */
    private Response setPassword(Request request) {
        JsonObject user = auth.userForToken(request.param("access_token"));
        if (user == null || !user.get("id").getAsString().equals(request.pathPart(1))) {
            return Response.error(401, "unauthorized", "Not signed in.");
        }
        JsonObject body = JsonParser.parseString(request.body()).getAsJsonObject();
        String password = body.has("newPassword") ? body.get("newPassword").getAsString() : "";
        if (password.isBlank() || password.equals(user.get("password").getAsString())) {
            return Response.error(400, "InvalidPassword", "Choose a new password.");
        }
        user.addProperty("password", password);
        user.remove("stalePassword");
        return Response.ok(new JsonObject());
    }

    private JsonObject preferences(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", user.get("id").getAsString());
        o.addProperty("first_name", user.get("firstName").getAsString());
        o.addProperty("last_name", user.get("lastName").getAsString());
        o.addProperty("email", user.get("email").getAsString());
        // E-mail addresses are verified here (U6, U7): a new one is sent a verification e-mail.
        o.addProperty("email_verification_supported", true);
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
        if (user.has("postalCode")) {
            JsonObject location = new JsonObject();
            location.addProperty("postal_code", user.get("postalCode").getAsString());
            o.add("location", location);
        }
        if (user.has("facebook")) {
            JsonObject facebook = user.getAsJsonObject("facebook");
            JsonObject social = new JsonObject();
            JsonObject fb = new JsonObject();
            fb.addProperty("id", facebook.get("id").getAsString());
            fb.addProperty("active", facebook.has("isActive") && facebook.get("isActive").getAsBoolean());
            social.add("facebook", fb);
            o.add("social", social);
        }
        o.addProperty("isNative", true);
        o.add("additionalUserAttributes", auth.flashAccounts.attributes(user)); // the user's flash members
        o.getAsJsonArray("additionalUserAttributes").addAll(CovidAgreements.attributes(user)); // and COVID agreements (P3)
        return o;
    }
}
