/*
 * Stand-in for the outside sign-in services whose web pages the SDK's sign-in opens: Sign in with Apple, Blizzard's
 * Battle.net and Plus ID. Each page (at sign-in-pages/HOST/PATH, the page's own host and path) asks
 * for a data set user's e-mail and password and answers with the callback that the app waits for: Apple and Blizzard
 * redirect to the app's redirect address with an authorization code, which the sign-in (U1, Auth) takes as its social
 * token; Plus ID hands the signed Plus ID user to the page's Android bridge, which the Plus ID calls (U10, here) check.
 */
package com.belrelia.stubs.server;

import com.belrelia.stubs.server.StandInServer.Request;
import com.belrelia.stubs.server.StandInServer.Response;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The pages of the outside sign-in services and the Plus ID calls (U10). */
final class WebSignIn {
    private static final String PREFECTURES = "Hokkaido,Tokyo,Kanagawa,Aichi,Kyoto,Osaka,Fukuoka,Okinawa";
    private final Auth auth;
    private final Map<String, String> plusIdSignatures = new ConcurrentHashMap<>(); // Plus ID uid -> signature issued

    WebSignIn(Auth auth) {
        this.auth = auth;
    }

    List<StandInServer.Route> routes() {
        return List.of(
            StandInServer.route("GET", "sign-in-pages/([^/]+)/.*", request -> page(request, null)),
            StandInServer.route("POST", "sign-in-pages/([^/]+)/.*", this::signIn),
            StandInServer.route("POST", "login/CheckPlusId", this::checkPlusId), // U10 {Login}
            StandInServer.route("POST", "login/PlusId", this::fillPlusId));
    }

    /** The page's form: the e-mail and password of a user of the data set. */
    private static Response page(Request request, String error) {
        String service = service(request.pathPart(1));
        return Response.page("<!doctype html><html><head><title>" + service + " (stand-in)</title></head><body>"
            + "<h1>Sign in with " + service + "</h1>" + (error == null ? "" : "<p>" + error + "</p>")
            + "<form method=\"post\"><input name=\"email\" type=\"email\" placeholder=\"Email\">"
            + "<input name=\"password\" type=\"password\" placeholder=\"Password\"><button>Sign in</button></form></body></html>");
    }

    private Response signIn(Request request) {
        Map<String, String> form = form(request.body());
        JsonObject user = auth.user(form.getOrDefault("email", ""));
        if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
            return page(request, "The email or password is incorrect.");
        }
        String host = request.pathPart(1);
        if (host.startsWith("plus-id.")) {
            // The Plus ID page hands the signed user (its uid, signature and time) to the app's bridge.
            if (!user.has("plusId")) {
                return page(request, "This account has no Plus ID.");
            }
            String uid = user.getAsJsonObject("plusId").get("uid").getAsString();
            String signature = UUID.randomUUID().toString();
            plusIdSignatures.put(uid, signature);
            JsonObject signed = new JsonObject();
            signed.addProperty("token", uid);
            signed.addProperty("signature", signature);
            signed.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            return Response.page("<!doctype html><html><body><script>Android.onDataReceived('" + signed + "')</script></body></html>");
        }
        String code = UUID.randomUUID().toString();
        auth.socialCodes.put(code, user);
        if (host.equals("appleid.apple.com")) {
            // Apple's state names the app's address to come back to.
            String redirect = JsonParser.parseString(request.param("state")).getAsJsonObject().get("redirect").getAsString();
            return Response.redirect(redirect + "?code=" + code);
        }
        // Battle.net's log-in page carries the authorize request (ref): its redirect address and state.
        Map<String, String> authorize = form(URI.create(request.param("ref")).getRawQuery());
        return Response.redirect(authorize.get("redirect_uri") + "?code=" + code + "&state=" + URLEncoder.encode(authorize.get("state"), StandardCharsets.UTF_8));
    }

    /** U10 check: a signed Plus ID user; a complete account is signed in, else its details and the prefectures are given. */
    private Response checkPlusId(Request request) {
        JsonObject body = JsonParser.parseString(request.body()).getAsJsonObject();
        String uid = body.get("social_token").getAsString();
        JsonObject user = plusIdUser(uid);
        if (user == null || !body.get("social_token_signature").getAsString().equals(plusIdSignatures.get(uid))) {
            return Response.error(400, "InvalidPlusId", "The Plus ID user is not signed.");
        }
        JsonObject details = user.getAsJsonObject("plusId").getAsJsonObject("details");
        return Response.ok(details.get("phone1").getAsString().isBlank() ? incomplete(details) : signedIn(user));
    }

    /** U10 fill: the details that the account lacked are kept; the user is signed in. */
    private Response fillPlusId(Request request) {
        JsonObject body = JsonParser.parseString(request.body()).getAsJsonObject();
        String uid = body.get("social_token").getAsString();
        JsonObject user = plusIdUser(uid);
        if (user == null || !plusIdSignatures.containsKey(uid)) {
            return Response.error(400, "InvalidPlusId", "The Plus ID user is not signed.");
        }
        JsonObject details = body.getAsJsonObject("additionalUserInformation");
        if (details.get("phone1").getAsString().isBlank()) {
            return Response.error(400, "MissingDetails", "The phone number is required.");
        }
        user.getAsJsonObject("plusId").add("details", details);
        return Response.ok(signedIn(user));
    }

    private JsonObject plusIdUser(String uid) {
        return auth.users().stream().filter(u -> u.has("plusId") && u.getAsJsonObject("plusId").get("uid").getAsString().equals(uid))
            .findFirst().orElse(null);
    }

    private static JsonObject incomplete(JsonObject details) {
        JsonObject o = new JsonObject();
        o.add("userInfo", details);
        o.addProperty("prefectures", PREFECTURES);
        return o;
    }

    private JsonObject signedIn(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", user.get("id").getAsString());
        o.add("oauth", auth.issueTokens(user));
        o.addProperty("prefectures", PREFECTURES);
        return o;
    }

    private static String service(String host) {
        return host.startsWith("appleid.") ? "Apple" : host.startsWith("plus-id.") ? "Plus ID" : "Blizzard";
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }
}
