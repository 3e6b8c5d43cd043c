/*
 * Stand-in for the back end's flash payouts service (B1): a signed-in user's flash
 * members with their sales balance and bank accounts (stubs/data/bank.json); bank accounts are added
 * and removed, and a transfer moves money from the balance to one of the member's accounts.
 */
package com.belrelia.stubs.server;

import com.belrelia.stubs.server.StandInServer.Request;
import com.belrelia.stubs.server.StandInServer.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.List;

/** The B1 endpoints; every call needs the user's access token and a member of that user. */
final class Bank {
    private final DataSet data;
    private final Auth auth;
    private long nextSettlementMethodId = 880500;

    Bank(DataSet data, Auth auth) {
        this.data = data;
        this.auth = auth;
    }

    List<StandInServer.Route> routes() {
        return List.of(
            StandInServer.route("GET", "v2/user/([^/]+)/flash/account/balance/([^/]+)", this::balance),
            StandInServer.route("GET", "v2/user/([^/]+)/flash/bank/accounts/([0-9]+)", this::bankAccounts),
            StandInServer.route("POST", "v2/user/([^/]+)/flash/bank/accounts/create", this::addBankAccount),
            StandInServer.route("POST", "v2/user/([^/]+)/flash/bank/accounts/remove", this::removeBankAccount),
            StandInServer.route("POST", "v2/user/([^/]+)/flash/transfer/funds", this::transferFunds));
    }

    private Response balance(Request request) {
        JsonObject member = member(request, request.pathPart(2));
        if (member == null) {
            return denied();
        }
        JsonObject balance = new JsonObject();
        balance.add("Balance", member.get("balance"));
        return Response.ok(wrap("balance", balance));
    }

    private Response bankAccounts(Request request) {
        JsonObject member = member(request, request.pathPart(2));
        if (member == null) {
            return denied();
        }
        JsonObject accounts = new JsonObject();
        accounts.add("Accounts", member.getAsJsonArray("bankAccounts").deepCopy());
        accounts.add("MemberID", member.get("memberId"));
        return Response.ok(wrap("bankAccounts", accounts));
    }

    private synchronized Response addBankAccount(Request request) {
        JsonObject body = JsonParser.parseString(request.body()).getAsJsonObject();
        JsonObject member = member(request, string(body, "memberId"));
        if (member == null) {
            return denied();
        }
        String routing = string(body, "routingNumber");
        String number = string(body, "accountNumber");
        if (routing == null || !routing.matches("[0-9]{9}") || number == null || !number.matches("[0-9]{4,17}")) {
            return failed(400, "The routing or account number is not valid.");
        }
        JsonObject account = new JsonObject();
        account.addProperty("LastFourDigits", number.substring(number.length() - 4));
        account.addProperty("SettlementMethodId", nextSettlementMethodId++);
        account.addProperty("AccountType", "Checking");
        member.getAsJsonArray("bankAccounts").add(account);
        JsonObject message = new JsonObject();
        message.add("Account", account.deepCopy());
        return Response.ok(wrap("message", message));
    }

    private synchronized Response removeBankAccount(Request request) {
        JsonObject body = JsonParser.parseString(request.body()).getAsJsonObject();
        JsonObject member = member(request, string(body, "memberId"));
        if (member == null) {
            return denied();
        }
        JsonObject account = account(member, string(body, "settlementMethodId"));
        if (account == null) {
            return failed(404, "No such bank account.");
        }
        member.getAsJsonArray("bankAccounts").remove(account);
        return Response.ok(wrap("message", new JsonObject()));
    }

    private synchronized Response transferFunds(Request request) {
        JsonObject body = JsonParser.parseString(request.body()).getAsJsonObject();
        JsonObject member = member(request, string(body, "memberId"));
        if (member == null) {
            return denied();
        }
        if (account(member, string(body, "settlementMethodId")) == null) {
            return failed(404, "No such bank account.");
        }
        BigDecimal balance = member.get("balance").getAsBigDecimal();
        BigDecimal amount = body.get("amount").getAsBigDecimal();
        if (amount.signum() <= 0 || amount.compareTo(balance) > 0) {
            return failed(400, "The amount exceeds the sales balance.");
        }
        // Only the stored balance drops; no money goes to the chosen bank account, which a real
        // payout transfer would pay out.
        member.addProperty("balance", balance.subtract(amount));
        return Response.ok(wrap("message", new JsonObject()));
    }

    /** The member with that id when it belongs to the path's user and the access token is that user's. */
    private JsonObject member(Request request, String memberId) {
        JsonObject user = auth.userForToken(request.param("access_token"));
        String userId = request.pathPart(1);
        if (user == null || !DataSet.id(user).equals(userId) || memberId == null) {
            return null;
        }
        for (JsonObject m : data.flashMembers) {
            if (m.get("memberId").getAsString().equals(memberId) && m.get("userId").getAsString().equals(userId)) {
                return m;
            }
        }
        return null;
    }

    private static JsonObject account(JsonObject member, String settlementMethodId) {
        for (JsonElement a : member.getAsJsonArray("bankAccounts")) {
            if (a.getAsJsonObject().get("SettlementMethodId").getAsString().equals(settlementMethodId)) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    /** The responses' shape: the payload under its key, with the service's status fields. */
    private static JsonObject wrap(String key, JsonObject payload) {
        payload.add("ErrorMessages", new JsonArray());
        payload.addProperty("StatusCode", 0);
        JsonObject o = new JsonObject();
        o.add(key, payload);
        return o;
    }

    private static Response failed(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return new Response(status, o);
    }

    private static Response denied() {
        return Response.error(401, "unauthorized", "Not signed in, or not a member of this user.");
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
