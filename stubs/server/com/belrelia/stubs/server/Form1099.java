/*
 * Stand-in for the back end's unified accounts service, its tax form and customer records (P4):
 * whether the signed-in user must still fill in the 1099 form, and the user's customer records of a
 * context (stubs/data/form1099.json, by the user's e-mail).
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
import java.util.HashMap;
import java.util.Map;
import java.util.List;

/** GET {UnifiedAccounts}/v1/form-1099/info and /v1/customers?contextId: the access token's user. */
final class Form1099 {
    private final Auth auth;
    private final Map<String, JsonObject> byEmail = new HashMap<>();

    Form1099(Path dataDir, Auth auth) throws IOException {
        this.auth = auth;
        JsonObject file = JsonParser.parseString(Files.readString(dataDir.resolve("form1099.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : file.getAsJsonArray("users")) {
            byEmail.put(e.getAsJsonObject().get("email").getAsString(), e.getAsJsonObject());
        }
    }

    List<StandInServer.Route> routes() {
        return List.of(
            StandInServer.route("GET", "v1/form-1099/info", this::info),
            StandInServer.route("GET", "v1/customers", this::customers));
    }

    /** A user without a record has nothing to fill in. */
    private Response info(Request request) {
        JsonObject user = auth.userForToken(request.param("access_token"));
        if (user == null) {
            return Response.error(401, "unauthorized", "Not signed in.");
        }
        JsonObject record = byEmail.get(user.get("email").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("form1099Status", record == null ? "NOT_REQUIRED" : record.get("form1099Status").getAsString());
        return Response.ok(o);
    }

    /** The user's customer records of the requested context (all of them without one). */
    private Response customers(Request request) {
        JsonObject user = auth.userForToken(request.param("access_token"));
        if (user == null) {
            return Response.error(401, "unauthorized", "Not signed in.");
        }
        JsonObject record = byEmail.get(user.get("email").getAsString());
        String contextId = request.param("contextId");
        JsonArray customers = new JsonArray();
        if (record != null) {
            for (JsonElement c : record.getAsJsonArray("customers")) {
                if (contextId == null || contextId.equals(c.getAsJsonObject().get("contextId").getAsString())) {
                    customers.add(c.deepCopy());
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("customers", customers);
        return Response.ok(o);
    }
}
