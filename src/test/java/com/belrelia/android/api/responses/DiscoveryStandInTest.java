/*
 * Starts a StandInServer, fetches its home and venue search JSON over HTTP, and parses each body
 * with Gson into HomeResponse and SearchVenueResponse. It then checks featured titles, the count
 * of nearby events, and the fields of the single venue found.
 */
package com.belrelia.android.api.responses;

import static org.junit.Assert.assertEquals;

import com.belrelia.android.api.models.EventLite;
import com.belrelia.android.api.models.MediaInfo;
import com.belrelia.stubs.server.StandInServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** The stand-in back end's home and venue search answers, read by the app's own response models. */
public class DiscoveryStandInTest {

    /**
     * Registers MediaInfo.Media's own deserializer, so media entries in the responses are read by
     * it rather than by Gson's reflection.
     */
    private final Gson gson = new GsonBuilder()
        .registerTypeAdapter(MediaInfo.Media.class, new MediaInfo.Media.MediaDeserializer())
        .create();

    @Test
    public void homeAndVenueSearchParseIntoTheAppModels() throws Exception {
        // try-with-resources closes the server even when an assertion fails.
        try (StandInServer server = StandInServer.start()) {
            HomeResponse home = gson.fromJson(get(server.baseUrl() + "v2/mobile/home?page=1&rows=5"), HomeResponse.class);
            // The three featured titles are compared as an ordered list, so the response's order
            // matters as well as its content.
            assertEquals(List.of("Eastgate Comets vs. Harbor Gulls", "The Copper Lanterns: Lantern Light Tour", "Juniper Static All Night"),
                titles(home.featuredEvents.events));
            assertEquals(5, home.eventsNearYou.events.size());
            assertEquals("Eastgate Arena", home.eventsNearYou.events.get(0).venueName);

            SearchVenueResponse venues = gson.fromJson(get(server.baseUrl() + "v1/search?q=arena&category=venue&page=1&rows=20&v=2"),
                SearchVenueResponse.class);
            assertEquals("venue", venues.topMatchCategory);
            assertEquals(1, venues.meta.total);
            assertEquals("Eastgate Arena", venues.venues.get(0).title);
            assertEquals("Chicago", venues.venues.get(0).city);
        }
    }

    private static List<String> titles(List<EventLite> events) {
        return events.stream().map(e -> e.eventTitle).collect(Collectors.toList());
    }

    /**
     * Reads the whole body as UTF-8; a failed request throws from openStream, which fails the
     * test.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
