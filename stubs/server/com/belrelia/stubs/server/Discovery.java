/*
 * Discovery endpoints of the stand-in for the app's back end (C1-C9, I1), in the
 * JSON shapes that the app's models and deserializers read.
 */
package com.belrelia.stubs.server;

import com.belrelia.stubs.server.StandInServer.Request;
import com.belrelia.stubs.server.StandInServer.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Handlers of the discovery endpoints. Shapes: an event as the dotcom/old SDK event readers take it
 * (eventId, title{}, venue{}, associations{}, ticketing{}, majorCategoryId1, *DateTime/UTC/Zone);
 * a home event as HomeEvent/EventLite/BatchEventDeserializer take it; lists in
 * {meta{total,page,rows}, events|event|venues|artists|performers}. Times: "yyyy-MM-dd'T'HH:mm:ss"
 * (AXSTime), UTC in the *UTC fields, venue-local in the others.
 */
final class Discovery {
    private static final DateTimeFormatter PLAIN = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter WITH_OFFSET = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    private static final int ON_SALE_SOON = 4;

    private final DataSet data;
    private final String baseUrl;
    /** Identities posted by the app, by its axsAppId. */
    private final Map<String, JsonObject> identities = new ConcurrentHashMap<>();

    Discovery(DataSet data, String baseUrl) {
        this.data = data;
        this.baseUrl = baseUrl;
    }

    // ---- endpoints -----------------------------------------------------------------------------

    /** C9: supported locales, legal links and header data per country and language tag. */
    Response supportedLocales(Request r) {
        return Response.ok(data.supportedLocales);
    }

    /** C1: featured upcoming events, and upcoming events paged (nearest first when lat/long come). */
    Response home(Request r) {
        List<JsonObject> upcoming = events(this::upcoming);
        JsonArray featured = new JsonArray();
        upcoming.stream().filter(e -> e.get("featured").getAsBoolean()).forEach(e -> featured.add(homeEventJson(e)));
        Double lat = number(r, "lat");
        Double lon = number(r, "long");
        if (lat != null && lon != null) {
            upcoming.sort(Comparator.comparingDouble(e -> distance(venueOf(e), lat, lon)));
        }
        Page page = page(r, upcoming.size(), 10);
        JsonArray near = new JsonArray();
        page.of(upcoming).forEach(e -> near.add(homeEventJson(e)));
        JsonObject featuredEvents = new JsonObject();
        featuredEvents.add("events", featured);
        JsonObject eventsNearYou = new JsonObject();
        eventsNearYou.add("meta", page.meta());
        eventsNearYou.add("events", near);
        JsonObject o = new JsonObject();
        o.add("featuredEvents", featuredEvents);
        o.add("eventsNearYou", eventsNearYou);
        return Response.ok(o);
    }

    /** Newest SDK's BatchApi "featured": a bare array of {type: "event", data: home event}. */
    Response featured(Request r) {
        JsonArray items = new JsonArray();
        events(e -> upcoming(e) && e.get("featured").getAsBoolean()).forEach(e -> {
            JsonObject item = new JsonObject();
            item.addProperty("type", "event");
            item.add("data", homeEventJson(e));
            items.add(item);
        });
        return Response.ok(items);
    }

    /** C2 (majorCat, start, end) and C4 (venueId): each filter applies when its parameter comes. */
    Response events(Request r) {
        Set<Integer> categories = ints(r.param("majorCat"));
        LocalDateTime from = time(r.param("start"));
        LocalDateTime to = time(r.param("end"));
        String venueId = r.param("venueId");
        List<JsonObject> found = events(e -> (categories.isEmpty() || categories.contains(e.get("category").getAsInt()))
            && (from == null || !start(e).isBefore(from))
            && (to == null || !start(e).isAfter(to))
            && (venueId == null || venueId.equals(e.get("venueId").getAsString())));
        return Response.ok(eventList(r, found, "events"));
    }

    /** C3: an unknown id gives an empty list, which the app reads as "not found". */
    Response eventById(Request r) {
        JsonObject event = data.events.get(r.pathPart(1));
        return Response.ok(eventList(r, event == null ? List.of() : List.of(event), "events"));
    }

    /** C5 (rawSearch): upcoming events by majorEventCategories, ticketingStatusIds and country; "featured_*" sorts put featured first. */
    Response rescheduled(Request r) {
        Set<Integer> categories = ints(r.param("majorEventCategories"));
        Set<Integer> statuses = ints(r.param("ticketingStatusIds"));
        String country = r.param("country");
        List<JsonObject> found = events(e -> upcoming(e)
            && (categories.isEmpty() || categories.contains(e.get("category").getAsInt()))
            && (statuses.isEmpty() || statuses.contains(e.get("status").getAsInt()))
            && (country == null || country.equalsIgnoreCase(venueOf(e).get("country").getAsString())));
        String sort = r.param("sort");
        if (sort != null && sort.startsWith("featured")) {
            found.sort(Comparator.comparing(e -> !e.get("featured").getAsBoolean()));
        }
        // AXSRescheduledEventsResponse names its list "event".
        return Response.ok(eventList(r, found, "event"));
    }

    /** C8: the caller's IP is loopback, so the data set names the location an IP lookup gives. */
    Response locationByIp(Request r) {
        return Response.ok(locationJson(data.locations.get(data.geoIpLocationId)));
    }

    /** C8: a JSON array of the locations whose label holds the term. */
    Response locationsByTerm(Request r) {
        String term = required(r, "term");
        JsonArray found = new JsonArray();
        data.locations.values().stream().filter(l -> contains(label(l), term)).forEach(l -> found.add(locationJson(l)));
        return Response.ok(found);
    }

    Response locationById(Request r) {
        JsonObject l = data.locations.get(r.pathPart(1));
        return l == null ? Response.error(404, "not_found", "No city " + r.pathPart(1)) : Response.ok(locationJson(l));
    }

    /** C7: suggestions (events, artists, venues) whose name holds q. */
    Response suggest(Request r) {
        String q = required(r, "q");
        List<JsonObject> events = matchingEvents(q);
        List<JsonObject> artists = matching(data.artists.values(), "name", q);
        List<JsonObject> venues = matching(data.venues.values(), "title", q);
        JsonArray results = new JsonArray();
        for (JsonObject e : events) {
            JsonObject v = venueOf(e);
            String when = local(e).toLocalDate().toString();
            results.add(suggestion(e, e.get("title").getAsString(), "event", when + ", " + v.get("title").getAsString(), "events"));
        }
        artists.forEach(a -> results.add(suggestion(a, a.get("name").getAsString(), "artist", a.get("bio").getAsString(), "artists")));
        venues.forEach(v -> results.add(suggestion(v, v.get("title").getAsString(), "venue", label(v), "venues")));
        JsonObject o = new JsonObject();
        o.add("results", results);
        o.addProperty("event_count", events.size());
        o.addProperty("performer_count", artists.size());
        o.addProperty("venue_count", venues.size());
        return Response.ok(o);
    }

    /**
     * C7: search by q in one category ("event", "artist" or "venue"; plural and "performer" too):
     * events whose title or artists' names hold q, artists and venues whose name holds it.
     */
    Response search(Request r) {
        String q = required(r, "q");
        String category = searchCategory(r.param("category"));
        List<JsonObject> events = matchingEvents(q);
        List<JsonObject> artists = matching(data.artists.values(), "name", q);
        List<JsonObject> venues = matching(data.venues.values(), "title", q);
        List<JsonObject> hits = category.equals("event") ? events : category.equals("artist") ? artists : venues;
        Page page = page(r, hits.size(), hits.size());
        JsonArray items = new JsonArray();
        for (JsonObject hit : page.of(hits)) {
            items.add(category.equals("event") ? eventJson(hit) : category.equals("artist") ? artistJson(hit) : venueJson(hit));
        }
        JsonObject meta = page.meta();
        meta.addProperty("events", events.size());
        meta.addProperty("artists", artists.size());
        meta.addProperty("venues", venues.size());
        JsonObject o = new JsonObject();
        o.add("meta", meta);
        o.addProperty("topMatchCategory", category);
        o.add("topMatch", new JsonArray());
        o.add(category + "s", items);
        return Response.ok(o);
    }

    /** C6: the artist with its upcoming events; "artists" for the SDK's ArtistsApi readers, "performers"/"events_meta" for DotcomApi. */
    Response artistById(Request r) {
        JsonObject a = data.artists.get(r.pathPart(1));
        JsonArray list = new JsonArray();
        int total = 0;
        if (a != null) {
            String id = DataSet.id(a);
            List<JsonObject> events = events(e -> upcoming(e) && (ids(e, "headliners").contains(id) || ids(e, "supporting").contains(id)));
            JsonObject artist = artistJson(a);
            JsonArray artistEvents = new JsonArray();
            events.forEach(e -> artistEvents.add(eventJson(e)));
            artist.add("events", artistEvents);
            list.add(artist);
            total = events.size();
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("total", total);
        JsonObject o = new JsonObject();
        o.add("artists", list);
        o.add("performers", list);
        o.add("events_meta", meta);
        return Response.ok(o);
    }

    /** C6: {venues: [venue]}, empty for an unknown id. */
    Response venueById(Request r) {
        JsonObject v = data.venues.get(r.pathPart(1));
        JsonArray list = new JsonArray();
        if (v != null) {
            list.add(venueJson(v));
        }
        JsonObject o = new JsonObject();
        o.add("venues", list);
        return Response.ok(o);
    }

    /** I1: keeps the posted identity of the app (axsAppId); its location and named user go with it. */
    Response identity(Request r) {
        JsonObject body = body(r);
        identities.compute(appId(r), (k, old) -> {
            if (old != null && old.has("location")) {
                body.add("location", old.get("location"));
            }
            return body;
        });
        return success();
    }

    Response identityLocation(Request r) {
        return keepWithIdentity(r, "location");
    }

    Response identityNamed(Request r) {
        return keepWithIdentity(r, "named");
    }

    private Response keepWithIdentity(Request r, String key) {
        JsonObject body = body(r);
        identities.compute(appId(r), (k, old) -> {
            JsonObject identity = old == null ? new JsonObject() : old;
            identity.add(key, body);
            return identity;
        });
        return success();
    }

    // ---- JSON shapes ---------------------------------------------------------------------------

    private JsonObject eventJson(JsonObject e) {
        JsonObject o = new JsonObject();
        String id = DataSet.id(e);
        o.addProperty("eventId", id);
        JsonObject title = new JsonObject();
        title.addProperty("eventTitle", e.get("title").getAsString());
        title.addProperty("eventTitleText", e.get("title").getAsString());
        title.addProperty("headliners", names(e, "headliners"));
        String supporting = names(e, "supporting");
        if (!supporting.isEmpty()) {
            title.addProperty("supporting", supporting);
            title.addProperty("supportingText", "with " + supporting);
        }
        if (e.has("tour")) {
            title.addProperty("tour", e.get("tour").getAsString());
        }
        o.add("title", title);
        ZoneId zone = data.zone(e);
        times(o, "eventDateTime", start(e), zone);
        o.addProperty("eventDateTimeZone", zone.getId());
        times(o, "doorDateTime", start(e).minusHours(1), zone);
        boolean soon = e.get("status").getAsInt() == ON_SALE_SOON;
        times(o, "onsaleDateTime", soon ? start(e).minusDays(30) : LocalDate.now(ZoneOffset.UTC).minusDays(30).atStartOfDay(), zone);
        o.addProperty("onsaleDateTimeTimeZone", zone.getId());
        o.addProperty("dateOnly", false);
        o.addProperty("hideEventTime", false);
        o.addProperty("majorCategoryId1", e.get("category").getAsInt());
        o.addProperty("age", e.get("age").getAsString());
        o.addProperty("description", e.get("description").getAsString());
        String low = e.get("priceLow").getAsString();
        String high = e.get("priceHigh").getAsString();
        String currency = e.get("currency").getAsString();
        o.addProperty("ticketPrice", (low.equals(high) ? low : low + " - " + high) + " " + currency);
        o.addProperty("ticketPriceLow", low);
        o.addProperty("ticketPriceHigh", high);
        o.addProperty("currency", currency);
        o.add("venue", venueJson(venueOf(e)));
        JsonObject associations = new JsonObject();
        associations.add("headliners", artists(e, "headliners"));
        associations.add("supportingActs", artists(e, "supporting"));
        o.add("associations", associations);
        JsonObject ticketing = new JsonObject();
        ticketing.addProperty("statusId", e.get("status").getAsInt());
        ticketing.addProperty("url", baseUrl + "web/events/" + id + "/tickets");
        ticketing.addProperty("ticketURL", baseUrl + "web/events/" + id + "/tickets");
        ticketing.addProperty("eventUrl", baseUrl + "web/events/" + id);
        o.add("ticketing", ticketing);
        o.add("promotions", new JsonArray());
        // the event's health and safety badges (what it asks of the fan: VaccinationRequired, NegativeTestRequired)
        JsonArray safetyIcons = new JsonArray();
        if (e.has("safetyIcons")) {
            for (JsonElement category : e.getAsJsonArray("safetyIcons")) {
                JsonObject icon = new JsonObject();
                icon.addProperty("id", safetyIcons.size() + 1);
                icon.add("category", category);
                safetyIcons.add(icon);
            }
        }
        o.add("safetyIcons", safetyIcons);
        return o;
    }

    private JsonObject homeEventJson(JsonObject e) {
        JsonObject v = venueOf(e);
        JsonObject o = new JsonObject();
        o.addProperty("eventId", DataSet.id(e));
        o.addProperty("eventTitle", e.get("title").getAsString());
        o.addProperty("eventUrl", baseUrl + "web/events/" + DataSet.id(e));
        String supporting = names(e, "supporting");
        if (!supporting.isEmpty()) {
            o.addProperty("supportingAct", supporting);
        }
        ZoneId zone = data.zone(e);
        times(o, "eventDateTime", start(e), zone);
        o.addProperty("eventDateTimeZone", zone.getId());
        o.addProperty("eventDateTimeTimeZone", zone.getId());
        o.addProperty("dateOnly", false);
        o.addProperty("hideEventTime", false);
        o.addProperty("majorCategoryId1", e.get("category").getAsInt());
        o.addProperty("venueId", DataSet.id(v));
        o.addProperty("venueName", v.get("title").getAsString());
        o.addProperty("venueCity", v.get("city").getAsString());
        o.addProperty("venueState", v.get("state").getAsString());
        o.addProperty("isFollowed", false);
        // The same fields nested, as the SDK's TicketingHomeEventDeserializer reads them.
        JsonObject title = new JsonObject();
        title.addProperty("eventTitleText", e.get("title").getAsString());
        o.add("title", title);
        JsonObject ticketing = new JsonObject();
        ticketing.addProperty("url", baseUrl + "web/events/" + DataSet.id(e));
        o.add("ticketing", ticketing);
        JsonObject venue = new JsonObject();
        venue.addProperty("title", v.get("title").getAsString());
        o.add("venue", venue);
        return o;
    }

    private JsonObject venueJson(JsonObject v) {
        String id = DataSet.id(v);
        JsonObject o = new JsonObject();
        o.addProperty("venueId", id);
        o.addProperty("title", v.get("title").getAsString());
        o.addProperty("address", v.get("address").getAsString());
        o.addProperty("address_line", v.get("address").getAsString());
        o.addProperty("city", v.get("city").getAsString());
        o.addProperty("state", v.get("state").getAsString());
        o.addProperty("country", v.get("country").getAsString());
        o.addProperty("postalCode", v.get("postalCode").getAsString());
        o.add("latitude", v.get("latitude"));
        o.add("longitude", v.get("longitude"));
        o.addProperty("phone1", v.get("phone").getAsString());
        o.addProperty("timezone", v.get("timeZone").getAsString());
        o.addProperty("url", baseUrl + "web/venues/" + id);
        o.addProperty("venueUrl", baseUrl + "web/venues/" + id);
        return o;
    }

    private JsonObject artistJson(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("performerId", DataSet.id(a));
        o.addProperty("name", a.get("name").getAsString());
        o.addProperty("major_category_id", a.get("category").getAsInt());
        o.addProperty("majorCategory1Id", a.get("category").getAsInt());
        o.addProperty("bio", a.get("bio").getAsString());
        o.addProperty("url", baseUrl + "web/artists/" + DataSet.id(a));
        return o;
    }

    /** AXSLocation's fields (id, city, stateProvince, countryCode, latitude, longitude, fullLocation) and the older label/value. */
    private static JsonObject locationJson(JsonObject l) {
        JsonObject o = l.deepCopy();
        o.addProperty("label", label(l));
        o.addProperty("fullLocation", label(l));
        o.addProperty("value", DataSet.id(l));
        return o;
    }

    private JsonObject suggestion(JsonObject record, String label, String category, String description, String web) {
        JsonObject o = new JsonObject();
        o.addProperty("id", DataSet.id(record));
        o.addProperty("value", DataSet.id(record));
        o.addProperty("label", label);
        o.addProperty("category", category);
        o.addProperty("description", description);
        o.addProperty("link", baseUrl + "web/" + web + "/" + DataSet.id(record));
        return o;
    }

    private JsonObject eventList(Request r, List<JsonObject> found, String key) {
        Page page = page(r, found.size(), found.size());
        JsonArray list = new JsonArray();
        page.of(found).forEach(e -> list.add(eventJson(e)));
        JsonObject o = new JsonObject();
        o.add("meta", page.meta());
        o.add(key, list);
        return o;
    }

    private JsonArray artists(JsonObject e, String key) {
        JsonArray list = new JsonArray();
        ids(e, key).forEach(id -> list.add(artistJson(data.artists.get(id))));
        return list;
    }

    /** name: venue-local time; nameUTC: UTC; nameISO: local with its offset (e.g. -0600). */
    private static void times(JsonObject o, String name, LocalDateTime utc, ZoneId zone) {
        ZonedDateTime local = utc.atZone(ZoneOffset.UTC).withZoneSameInstant(zone);
        o.addProperty(name, PLAIN.format(local));
        o.addProperty(name + "UTC", PLAIN.format(utc));
        o.addProperty(name + "ISO", WITH_OFFSET.format(local));
    }

    private static Response success() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return Response.ok(o);
    }

    // ---- data helpers --------------------------------------------------------------------------

    /** Events that pass the filter, by start (a new list). */
    private List<JsonObject> events(Predicate<JsonObject> filter) {
        return data.events.values().stream().filter(filter).collect(Collectors.toCollection(ArrayList::new));
    }

    private List<JsonObject> matchingEvents(String q) {
        return events(e -> upcoming(e) && (contains(e.get("title").getAsString(), q)
            || (names(e, "headliners") + ", " + names(e, "supporting")).toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))));
    }

    private static List<JsonObject> matching(Iterable<JsonObject> records, String field, String q) {
        List<JsonObject> found = new ArrayList<>();
        records.forEach(rec -> {
            if (contains(rec.get(field).getAsString(), q)) {
                found.add(rec);
            }
        });
        return found;
    }

    private LocalDateTime start(JsonObject e) {
        return data.startUtc.get(DataSet.id(e));
    }

    private ZonedDateTime local(JsonObject e) {
        return start(e).atZone(ZoneOffset.UTC).withZoneSameInstant(data.zone(e));
    }

    private boolean upcoming(JsonObject e) {
        return !start(e).isBefore(LocalDateTime.now(ZoneOffset.UTC));
    }

    private JsonObject venueOf(JsonObject event) {
        return data.venues.get(event.get("venueId").getAsString());
    }

    private static List<String> ids(JsonObject e, String key) {
        List<String> ids = new ArrayList<>();
        e.getAsJsonArray(key).forEach(id -> ids.add(id.getAsString()));
        return ids;
    }

    private String names(JsonObject e, String key) {
        return ids(e, key).stream().map(id -> data.artists.get(id).get("name").getAsString()).collect(Collectors.joining(", "));
    }

    private static String label(JsonObject place) {
        String state = place.has("stateProvince") ? place.get("stateProvince").getAsString() : place.get("state").getAsString();
        String country = place.has("countryCode") ? place.get("countryCode").getAsString() : place.get("country").getAsString();
        return place.get("city").getAsString() + ", " + (state.isEmpty() ? country : state);
    }

    private static boolean contains(String text, String term) {
        return text.toLowerCase(Locale.ROOT).contains(term.trim().toLowerCase(Locale.ROOT));
    }

    /** Rough distance for ordering only (equirectangular, in degrees). */
    private static double distance(JsonObject venue, double lat, double lon) {
        double vLat = venue.get("latitude").getAsDouble();
        double dx = (venue.get("longitude").getAsDouble() - lon) * Math.cos(Math.toRadians((vLat + lat) / 2));
        double dy = vLat - lat;
        return dx * dx + dy * dy;
    }

    // ---- request helpers -----------------------------------------------------------------------

    record Page(int page, int rows, int total) {
        List<JsonObject> of(List<JsonObject> all) {
            long from = Math.min((long) (page - 1) * rows, all.size());
            return all.subList((int) from, (int) Math.min(from + rows, all.size()));
        }

        JsonObject meta() {
            JsonObject meta = new JsonObject();
            meta.addProperty("total", total);
            meta.addProperty("page", page);
            meta.addProperty("rows", rows);
            return meta;
        }
    }

    /** page counts from 1; without rows, defaultRows (at least 1). */
    private static Page page(Request r, int total, int defaultRows) {
        Double page = number(r, "page");
        Double rows = number(r, "rows");
        return new Page(Math.max(1, page == null ? 1 : page.intValue()), Math.max(1, rows == null ? defaultRows : rows.intValue()), total);
    }

    private static String required(Request r, String name) {
        String value = r.param(name);
        if (value == null || value.isBlank()) {
            throw new IllegalArgumentException("Missing parameter " + name);
        }
        return value;
    }

    private static Double number(Request r, String name) {
        String value = r.param(name);
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Not a number: " + name + "=" + value);
        }
    }

    private static Set<Integer> ints(String list) {
        Set<Integer> set = new HashSet<>();
        if (list != null) {
            for (String part : list.split(",")) {
                if (!part.isBlank()) {
                    try {
                        set.add(Integer.valueOf(part.trim()));
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException("Not a number list: " + list);
                    }
                }
            }
        }
        return set;
    }

    /** "yyyy-MM-dd'T'HH:mm:ss" in UTC as EventsApi sends it (a trailing Z or a bare date is taken too). */
    private static LocalDateTime time(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            if (value.length() == 10) {
                return LocalDate.parse(value).atStartOfDay();
            }
            return LocalDateTime.parse(value.endsWith("Z") ? value.substring(0, value.length() - 1) : value);
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("Not a date: " + value);
        }
    }

    private static String searchCategory(String value) {
        String c = value == null ? "event" : value.trim().toLowerCase(Locale.ROOT);
        return switch (c) {
            case "event", "events" -> "event";
            case "artist", "artists", "performer", "performers" -> "artist";
            case "venue", "venues" -> "venue";
            default -> throw new IllegalArgumentException("Unknown search category " + value);
        };
    }

    private static JsonObject body(Request r) {
        try {
            JsonElement body = JsonParser.parseString(r.body());
            if (body.isJsonObject()) {
                return body.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new IllegalArgumentException("The body is not a JSON object");
    }

    private static String appId(Request r) {
        String appId = r.param("axsAppId");
        return appId == null ? "" : appId;
    }
}
