/*
 * Stand-in for the donate form of the back end's web host (T3: {Web}/mobile-donate-form): the charities that
 * a refund may be donated to (stubs/data/charities.json), in the fields of the app's Charity. The donation itself is
 * T3's refund request with the chosen charity (Tickets).
 */
package com.belrelia.stubs.server;

import com.belrelia.stubs.server.StandInServer.Request;
import com.belrelia.stubs.server.StandInServer.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** GET {Web}/mobile-donate-form: the charities. */
final class Donations {
    private final JsonArray charities;

    Donations(Path dataDir) throws IOException {
        charities = JsonParser.parseString(Files.readString(dataDir.resolve("charities.json"), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    List<StandInServer.Route> routes() {
        return List.of(StandInServer.route("GET", "mobile-donate-form", this::form));
    }

    private Response form(Request request) {
        return Response.ok(charities);
    }

    /** Whether a charity of the form has this id. */
    boolean has(String id) {
        for (JsonElement charity : charities) {
            if (charity.getAsJsonObject().get("id").getAsString().equals(id)) return true;
        }
        return false;
    }
}
