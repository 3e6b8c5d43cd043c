/*
 * Runs each EventsApi request asynchronously and turns the NetworkResponse into listener
 * callbacks: on success the listener gets data taken from the parsed body, on failure it gets the
 * response's error. Every callback is guarded by a null check, so a request may be fired with no
 * listener at all. Some methods pass the data on unchanged, while others pick out part of it, such
 * as one event by id or the events list without its paging meta. All methods share the one
 * EventsApi instance.
 */
package com.belrelia.sdk.core.event;

import com.belrelia.sdk.core.event.api.models.EventsResponse;
import com.belrelia.sdk.core.event.api.models.HomeEventsResponse;
import com.belrelia.sdk.core.event.models.Event;
import com.belrelia.sdk.core.event.models.EventCategory;
import com.belrelia.sdk.core.events.RequestListener;
import com.belrelia.sdk.core.exceptions.NotFoundException;
import com.belrelia.sdk.core.http.NetworkCall;
import com.belrelia.sdk.core.http.NetworkResponse;
import com.belrelia.sdk.core.location.models.Location;

import java.util.Date;
import java.util.List;

public class EventManager {

    /**
     * EventsApi holds only static constants, so a single instance can build every request.
     */
    private final EventsApi api = new EventsApi();

    public void getEventsWithPage(final int page, final int rows, final Location location,
                                  final RequestListener<HomeEventsResponse> listener) {
        api.getHomeEvents(page, rows, location).executeAsync(new NetworkCall.NetworkCallback<HomeEventsResponse>() {
            @Override
            public void onReceived(NetworkResponse<HomeEventsResponse> response) {
                if (response.isSuccessful()) {
                    if (listener != null)
                        listener.onSuccess(response.getData());
                } else {
                    if (listener != null)
                        listener.onFailure(response.getError());
                }
            }
        });
    }

    public void getEventById(final long eventId, final RequestListener<Event> listener) {
        api.getEventById(eventId).executeAsync(new NetworkCall.NetworkCallback<EventsResponse>() {
            @Override
            public void onReceived(NetworkResponse<EventsResponse> response) {
                if (response.isSuccessful()) {
                    // The by-id call is parsed as an EventsResponse list, so the list is scanned
                    // for the requested id. The first matching event is delivered, and the early
                    // return stops the not-found failure below from also firing.
                    for (Event event : response.getData().getEvents()) {
                        if (event.getId() == eventId) {
                            if (listener != null)
                                listener.onSuccess(event);
                            return;
                        }
                    }
                    // Reached when the call succeeded but no returned event has the requested id,
                    // for example an empty list. This case becomes a NotFoundException failure
                    // rather than an empty success.
                    if (listener != null)
                        listener.onFailure(new NotFoundException("Event not found: " + eventId));
                } else {
                    if (listener != null)
                        listener.onFailure(response.getError());
                }
            }
        });
    }

    /**
     * Reports through EventListener rather than RequestListener, so that the total from the
     * response's meta block is passed along with the page of events.
     */
    public void getEventsForCategories(List<EventCategory> eventCategories, int page, int rows, Date startDate, Date endDate, Location location, final EventListener listener){
        api.getEvents(eventCategories, page, rows, startDate, endDate, location).executeAsync(new NetworkCall.NetworkCallback<EventsResponse>() {
            @Override
            public void onReceived(NetworkResponse<EventsResponse> response) {
                if (response.isSuccessful()) {
                    if (listener != null)
                        listener.onSuccess(response.getData().getEvents(), response.getData().getMeta().getTotal());
                } else {
                    if (listener != null)
                        listener.onFailure(response.getError());
                }
            }
        });
    }

    /**
     * Delivers only the events list; the paging meta in the response is not passed on.
     */
    public void getEventsForVenue(long venueId, int page, int rows, final RequestListener<List<Event>> listener){
        api.getEventForVenue(page, rows, venueId).executeAsync(new NetworkCall.NetworkCallback<EventsResponse>() {
            @Override
            public void onReceived(NetworkResponse<EventsResponse> response) {
                if (response.isSuccessful()) {
                    if (listener != null)
                        listener.onSuccess(response.getData().getEvents());
                } else {
                    if (listener != null)
                        listener.onFailure(response.getError());
                }
            }
        });
    }

    /**
     * The same query as getEventsForCategories but with no category filter; only the events list
     * reaches the listener.
     */
    public void getEventsFrom(int page, int rows, Date startDate, Date endDate, Location location, final RequestListener<List<Event>> listener){
        api.getEventsFrom(page, rows, startDate, endDate, location).executeAsync(new NetworkCall.NetworkCallback<EventsResponse>() {
            @Override
            public void onReceived(NetworkResponse<EventsResponse> response) {
                if (response.isSuccessful()) {
                    if (listener != null)
                        listener.onSuccess(response.getData().getEvents());
                } else {
                    if (listener != null)
                        listener.onFailure(response.getError());
                }
            }
        });
    }
}
