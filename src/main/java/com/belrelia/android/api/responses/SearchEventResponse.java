/*
 * Event search result with the matching events, a second list named eventsDistance, a top-match
 * list and its category string.
 */
package com.belrelia.android.api.responses;

import com.belrelia.android.api.models.Event;

import java.util.List;

/**
 * Search response for events
 */
public class SearchEventResponse extends BaseResponse {

    public List<Event> events;
    public List<Event> eventsDistance;
    public List<Event> topMatch;
    public String topMatchCategory;
}
