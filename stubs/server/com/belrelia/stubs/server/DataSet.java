/*
 * Data set of the stand-in for the app's back end, read from stubs/data at start.
 */
package com.belrelia.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The records of stubs/data. "{base}" in the files becomes the server's base URL, so links stay on
 * this machine. Event dates are relative (inDays, localTime in the venue's zone), so the events
 * stay upcoming; each event gets its start as "startUtc" (LocalDateTime) and "zone" here.
 */
final class DataSet {
    final Map<String, JsonObject> events;   // by id, ordered by start
    final Map<String, JsonObject> venues;
    final Map<String, JsonObject> artists;
    final Map<String, JsonObject> locations;
    final String geoIpLocationId;
    final JsonObject supportedLocales;
    // Read now for the sign-in, account, tickets and notifications endpoints of later issues.
    final List<JsonObject> users;
    final List<JsonObject> orders;
    final List<JsonObject> notifications;
    final List<JsonObject> flashMembers;    // bank.json: flash members with sales balance and bank accounts (B1)
    final Map<String, LocalDateTime> startUtc = new LinkedHashMap<>();

    private DataSet(Path dir, String baseUrl) throws IOException {
        venues = byId(read(dir, "venues.json", baseUrl).getAsJsonArray());
        artists = byId(read(dir, "artists.json", baseUrl).getAsJsonArray());
        JsonObject locationFile = read(dir, "locations.json", baseUrl).getAsJsonObject();
        locations = byId(locationFile.getAsJsonArray("locations"));
        geoIpLocationId = locationFile.get("geoIpLocationId").getAsString();
        supportedLocales = read(dir, "supportedLocales.json", baseUrl).getAsJsonObject();
        users = list(read(dir, "users.json", baseUrl));
        orders = list(read(dir, "orders.json", baseUrl));
        notifications = list(read(dir, "notifications.json", baseUrl));
        flashMembers = list(read(dir, "bank.json", baseUrl).getAsJsonObject().get("members"));

        List<JsonObject> eventList = list(read(dir, "events.json", baseUrl));
        for (JsonObject e : eventList) {
            ZoneId zone = zone(e);
            LocalDate day = LocalDate.now(zone).plusDays(e.get("inDays").getAsLong());
            LocalTime time = LocalTime.parse(e.get("localTime").getAsString());
            startUtc.put(id(e), day.atTime(time).atZone(zone).withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime());
        }
        eventList.sort(Comparator.comparing(e -> startUtc.get(id(e))));
        events = byId(eventList);
    }

    static DataSet load(Path dir, String baseUrl) throws IOException {
        return new DataSet(dir, baseUrl);
    }

    ZoneId zone(JsonObject event) {
        return ZoneId.of(venues.get(event.get("venueId").getAsString()).get("timeZone").getAsString());
    }

    static String id(JsonObject record) {
        return record.get("id").getAsString();
    }

    private static JsonElement read(Path dir, String file, String baseUrl) throws IOException {
        String text = Files.readString(dir.resolve(file), StandardCharsets.UTF_8).replace("{base}", baseUrl);
        return JsonParser.parseString(text);
    }

    private static List<JsonObject> list(JsonElement array) {
        List<JsonObject> list = new ArrayList<>();
        array.getAsJsonArray().forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static Map<String, JsonObject> byId(Iterable<? extends JsonElement> records) {
        Map<String, JsonObject> map = new LinkedHashMap<>();
        for (JsonElement r : records) {
            map.put(id(r.getAsJsonObject()), r.getAsJsonObject());
        }
        return map;
    }
}
