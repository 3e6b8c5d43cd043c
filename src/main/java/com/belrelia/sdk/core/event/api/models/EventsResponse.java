/*
 * Gson model of an event-list response: the events array plus a meta block whose total
 * EventManager hands to EventListener.
 */
package com.belrelia.sdk.core.event.api.models;

import com.belrelia.sdk.core.event.models.Event;
import com.belrelia.sdk.core.event.models.MetaInfo;

import java.util.List;

public class EventsResponse {
    private MetaInfo meta;
    private List<Event> events;

    public MetaInfo getMeta() {
        return meta;
    }

    public List<Event> getEvents() {
        return events;
    }
}
