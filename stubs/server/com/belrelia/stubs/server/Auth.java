/*
 * Stand-in for the back end's sign-in service (U1-U9, U11): checks the data set's users
 * and passwords, adds signed-up users, issues and checks OTP codes and refreshes access tokens.
 */
package com.belrelia.stubs.server;

import com.belrelia.stubs.server.StandInServer.Request;
import com.belrelia.stubs.server.StandInServer.Response;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The auth endpoints; users live in the data set's list (sign-up adds to it), tokens in memory. */
final class Auth {
    private final DataSet data;
    private final Map<String, JsonObject> byRefreshToken = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> byToken = new ConcurrentHashMap<>(); // access token or login hash -> user
    private final Map<String, String> otpCodes = new ConcurrentHashMap<>(); // mfa token -> code
    private final Map<String, Map.Entry<JsonObject, String>> otpPhones = new ConcurrentHashMap<>(); // mfa token -> (signed-in user, number)
    private final SecureRandom random = new SecureRandom();
    final Map<String, JsonObject> socialCodes = new ConcurrentHashMap<>(); // a social sign-in's code (WebSignIn) -> user
    final FlashAccounts flashAccounts;

    Auth(DataSet data) {
        this.data = data;
        this.flashAccounts = new FlashAccounts(data);
    }

    List<StandInServer.Route> routes() {
        return List.of(
            StandInServer.route("POST", "proxy/v3/flash/migrate/authenticate", this::signIn), // U1
            StandInServer.route("POST", "proxy/v3/flash/migrate/create", this::signUp),       // U2
            StandInServer.route("POST", "v1/forgetpassword", this::resetPassword),             // U3
            StandInServer.route("POST", "(proxy/)?v2/user/otp/request", this::requestOtp),     // U4
            StandInServer.route("POST", "(proxy/)?v2/user/otp/verify", this::verifyOtp),       // U5
            StandInServer.route("GET", "(proxy/)?v2/account/verification", this::verificationStatus), // U6
            StandInServer.route("GET", "(proxy/)?v2/user/sendVerificationEmail", this::sendVerificationEmail), // U7
            StandInServer.route("POST", "(proxy/)?v2/flash/migrate/verify", this::sendMigrationEmail), // U8
            StandInServer.route("POST", "(proxy/)?v2/flash/users/member", this::flashAccounts),    // U9
            StandInServer.route("POST", "(oauth/v2/)?token", this::refreshToken));             // U11
    }

    private Response signIn(Request request) {
        JsonObject body = body(request);
        // A social sign-in (Apple, Blizzard) sends the code that the service's page issued (WebSignIn) as its token.
        if (body.has("social_token")) {
            JsonObject user = socialCodes.remove(string(body, "social_token", ""));
            return user == null ? invalidCredentials() : Response.ok(signInResponse(user));
        }
        JsonObject user = user(string(body, "username", string(body, "email", "")));
        if (user == null || !user.get("password").getAsString().equals(string(body, "password", null))) {
            return invalidCredentials();
        }
        return Response.ok(signInResponse(user));
    }

    private Response signUp(Request request) {
        JsonObject body = body(request);
        String email = string(body, "email", string(body, "username", ""));
        if (email.isEmpty() || user(email) != null) {
            return Response.error(400, "EmailAlreadyExists", "An account with this email already exists.");
        }
        JsonObject name = body.has("name") ? body.getAsJsonObject("name") : new JsonObject();
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(5001 + data.users.size()));
        user.addProperty("email", email);
        user.addProperty("password", string(body, "password", ""));
        user.addProperty("firstName", string(name, "first", ""));
        user.addProperty("lastName", string(name, "last", ""));
        user.addProperty("regionId", "1");
        user.addProperty("marketingConsent", body.has("marketing_consent") && body.get("marketing_consent").getAsBoolean());
        data.users.add(user);
        return Response.ok(signInResponse(user));
    }

    private Response resetPassword(Request request) {
        if (user(string(body(request), "email", "")) == null) {
            return Response.error(404, "UserNotFound", "No account with this email.");
        }
        // Only checks that an account has this e-mail; no reset e-mail goes out and the stored
        // password stays as it is, whereas a real password-reset service mails the user a way to
        // set a new one.
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return Response.ok(o);
    }

    private Response requestOtp(Request request) {
        String mfaToken = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1_000_000));
        otpCodes.put(mfaToken, code);
        JsonObject user = session(request);
        if (user != null) {
            otpPhones.put(mfaToken, Map.entry(user, string(body(request), "phone_number", "")));
        }
        // The code is only printed on the server's console for the tester to type in; no text
        // message goes to the phone number, unlike a real OTP service, which delivers it to that
        // phone.
        System.out.println("stand-in server: OTP code " + code + " sent to " + string(body(request), "phone_number", ""));
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("numberOfRequests", 1);
        o.addProperty("mfaToken", mfaToken);
        return Response.ok(o);
    }

    private Response verifyOtp(Request request) {
        JsonObject body = body(request);
        String code = string(body, "code", string(body, "verificationCode", ""));
        String mfaToken = string(body, "mfa_request_token", string(body, "mfaToken", ""));
        boolean known = mfaToken.isEmpty() ? otpCodes.containsValue(code) : code.equals(otpCodes.get(mfaToken));
        if (!known) {
            return Response.error(400, "InvalidCode", "The verification code is not valid.");
        }
        otpCodes.values().remove(code);
        // A number verified by its signed-in user (type 1, AuthAction: the account settings' phone row)
        // is kept on the account; P1 returns it.
        Map.Entry<JsonObject, String> phone = otpPhones.remove(mfaToken);
        if (phone != null && "1".equals(string(body, "type", ""))) {
            phone.getKey().addProperty("phone", phone.getValue());
        }
        String token = UUID.randomUUID().toString();
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("mfaVerificationToken", token);
        o.addProperty("mfa_verification_success_token", token);
        return Response.ok(o);
    }

    private Response refreshToken(Request request) {
        JsonObject body = request.body() == null || request.body().isBlank() ? new JsonObject() : body(request);
        String refresh = string(body, "refresh_token", request.param("refresh_token"));
        JsonObject user = refresh == null ? null : byRefreshToken.remove(refresh);
        if (user == null) {
            return Response.error(400, "invalid_grant", "The refresh token is not valid.");
        }
        return Response.ok(issueTokens(user));
    }

    private Response verificationStatus(Request request) {
        JsonObject user = session(request);
        if (user == null) {
            return Response.error(401, "unauthorized", "Not signed in.");
        }
        JsonObject o = new JsonObject();
        o.addProperty("email_verified", !user.has("emailVerified") || user.get("emailVerified").getAsBoolean());
        o.addProperty("device_verified", true);
        o.addProperty("stale_password", user.has("stalePassword") && user.get("stalePassword").getAsBoolean());
        o.addProperty("otp_verified", true);
        return Response.ok(o);
    }

    private Response sendVerificationEmail(Request request) {
        JsonObject user = session(request);
        if (user == null) {
            return Response.error(401, "unauthorized", "Not signed in.");
        }
        // Nothing is mailed here and the console line is the only trace, whereas a real
        // verification request sends the e-mail to the account's address.
        System.out.println("stand-in server: verification e-mail sent to " + user.get("email").getAsString());
        return Response.ok(new JsonObject());
    }

    private Response sendMigrationEmail(Request request) {
        JsonObject user = session(request);
        if (user == null) {
            return Response.error(401, "unauthorized", "Not signed in.");
        }
        // As with the verification e-mail, this only prints a console line; no migration e-mail
        // reaches the user.
        System.out.println("stand-in server: Flash Seats migration e-mail sent to " + user.get("email").getAsString());
        return Response.ok(new JsonObject());
    }

    /** The Flash accounts of the requested members (FlashAccounts.java). */
    private Response flashAccounts(Request request) {
        return flashAccounts.members(request);
    }

    /** The user that holds this access token, or null; for the other services' endpoints. */
    JsonObject userForToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    private JsonObject session(Request request) {
        String token = request.param("login_hash") != null ? request.param("login_hash") : request.param("access_token");
        return token == null ? null : byToken.get(token);
    }

    JsonObject signInResponse(JsonObject user) {
        JsonObject name = new JsonObject();
        name.addProperty("first", user.get("firstName").getAsString());
        name.addProperty("last", user.get("lastName").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("email", user.get("email").getAsString());
        o.addProperty("userId", user.get("id").getAsString());
        o.addProperty("axsClientId", 1);
        o.add("name", name);
        o.add("oauth", issueTokens(user));
        String loginHash = UUID.randomUUID().toString();
        byToken.put(loginHash, user);
        o.addProperty("login_hash", loginHash);
        // FS_ACCOUNT_LINKED (5): signed in; FS_ACCOUNT_NOT_LINKED (2) for a user whose Flash Seats account is to be migrated.
        o.addProperty("code", user.has("flashLinked") && !user.get("flashLinked").getAsBoolean() ? 2 : 5);
        o.addProperty("email_verified", !user.has("emailVerified") || user.get("emailVerified").getAsBoolean());
        o.addProperty("stale_password", user.has("stalePassword") && user.get("stalePassword").getAsBoolean());
        // A user never asked (consentPending) signs in without a consent until the app saves one (P1).
        if (user.has("marketingConsent")) {
            o.addProperty("marketing_consent", user.get("marketingConsent").getAsString());
        } else if (!user.has("consentPending")) {
            o.addProperty("marketing_consent", "false");
        }
        return o;
    }

    JsonObject issueTokens(JsonObject user) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        byRefreshToken.put(refresh, user);
        byToken.put(access, user);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        return o;
    }

    List<JsonObject> users() {
        return data.users;
    }

    JsonObject user(String email) {
        return data.users.stream().filter(u -> u.get("email").getAsString().equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    private static Response invalidCredentials() {
        JsonObject o = new JsonObject();
        o.addProperty("codeMessage", "InvalidCredentials");
        o.addProperty("message", "The email or password is incorrect.");
        return new Response(400, o);
    }

    private static JsonObject body(Request request) {
        return JsonParser.parseString(request.body()).getAsJsonObject();
    }

    private static String string(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }
}
