package com.belrelia.android.api.responses;

import com.belrelia.android.api.models.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Response holding a list of events
 */
public class EventResponse extends BaseResponse {

    /**
     * Starts empty so callers can iterate even when the server omits the list.
     */
    public List<Event> events = new ArrayList<>();

}
