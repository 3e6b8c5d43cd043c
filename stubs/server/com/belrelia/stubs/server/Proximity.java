/*
 * Stand-in for the back end's message center, the proximity settings and regions (X1) that the
 * SDK's proximity plugin reads (ProximityApi): the client's beacon and region settings, and the regions near a
 * location, whose geofences the plugin registers (stubs/data/proximity.json).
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
import java.util.List;

/** GET {MessageCenter}/v1/proximity/settings/client/{clientId} and /v1/region/client/{clientId}?lat&long. */
final class Proximity {
    private static final double EARTH_RADIUS_KM = 6371.0;

    private final JsonObject file;

    Proximity(Path dataDir) throws IOException {
        file = JsonParser.parseString(Files.readString(dataDir.resolve("proximity.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    List<StandInServer.Route> routes() {
        return List.of(
            StandInServer.route("GET", "v1/proximity/settings/client/([^/]+)", this::settings),
            StandInServer.route("GET", "v1/region/client/([^/]+)", this::regions));
    }

    /** The calls carry the proximity service's access token. */
    private static Response unauthorized(Request request) {
        String token = request.param("access_token");
        return token == null || token.isEmpty() ? Response.error(401, "unauthorized", "No proximity access token.") : null;
    }

    private Response settings(Request request) {
        Response refused = unauthorized(request);
        return refused != null ? refused : Response.ok(file.get("settings"));
    }

    /** The regions whose centre lies within the search radius of the given location, nearest first. */
    private Response regions(Request request) {
        Response refused = unauthorized(request);
        if (refused != null) {
            return refused;
        }
        if (request.param("lat") == null || request.param("long") == null) {
            throw new IllegalArgumentException("lat and long are required");
        }
        double lat = Double.parseDouble(request.param("lat"));
        double lng = Double.parseDouble(request.param("long"));
        double radiusKm = file.get("searchRadiusKm").getAsDouble();
        List<JsonObject> near = file.getAsJsonArray("regions").asList().stream()
            .map(JsonElement::getAsJsonObject)
            .filter(r -> distanceKm(lat, lng, r.getAsJsonObject("center")) <= radiusKm)
            .sorted((a, b) -> Double.compare(distanceKm(lat, lng, a.getAsJsonObject("center")), distanceKm(lat, lng, b.getAsJsonObject("center"))))
            .toList();
        JsonArray out = new JsonArray();
        near.forEach(out::add);
        return Response.ok(out);
    }

    /** Great-circle (haversine) distance from the location to a region's centre. */
    private static double distanceKm(double lat, double lng, JsonObject center) {
        double dLat = Math.toRadians(center.get("latitude").getAsDouble() - lat);
        double dLng = Math.toRadians(center.get("longitude").getAsDouble() - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
            + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(center.get("latitude").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }
}
