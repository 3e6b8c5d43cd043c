/*
 * Gson model of the home response, which has two sections, featured events and events near you,
 * each wrapping a list of HomeEvent; only the near-you section carries paging meta.
 */
package com.belrelia.sdk.core.event.api.models;

import com.belrelia.sdk.core.event.models.MetaInfo;
import com.belrelia.sdk.core.event.models.home.HomeEvent;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HomeEventsResponse {
    @SerializedName("featuredEvents")
    private EventsWrapper featuredEvents;
    @SerializedName("eventsNearYou")
    private EventsNearYouWrapper eventsNearYou;

    /**
     * A missing section gives a new empty list instead of null. A section that is present keeps
     * its events list exactly as parsed.
     */
    public List<HomeEvent> getFeaturedEvents() {
        return featuredEvents != null ? featuredEvents.getEvents() : new ArrayList<HomeEvent>();
    }

    public List<HomeEvent> getEventsNearYou() {
        return eventsNearYou != null ? eventsNearYou.getEvents() : new ArrayList<HomeEvent>();
    }

    public MetaInfo getMeta() {
        return eventsNearYou.getMeta();
    }

    private class EventsWrapper {
        @SerializedName("events")
        private List<HomeEvent> events;

        public List<HomeEvent> getEvents() {
            return events;
        }
    }

    /**
     * The subclass inherits the events field, so Gson fills both events and meta from the same
     * eventsNearYou object.
     */
    private class EventsNearYouWrapper extends EventsWrapper {
        @SerializedName("meta")
        private MetaInfo meta;

        public MetaInfo getMeta() {
            return meta;
        }
    }
}
