/*
 * Turns VenueManager and EventManager callbacks into suspend calls for one venue's details and its
 * upcoming events. Each request builds a fresh manager and resumes through suspendAsync's
 * continuation. Failures resume it with null.
 */
package com.belrelia.sdk.ui.base.data.repositories

import com.belrelia.sdk.core.event.EventManager
import com.belrelia.sdk.core.event.models.Event
import com.belrelia.sdk.core.events.RequestListener
import com.belrelia.sdk.core.venues.VenueManager
import com.belrelia.sdk.core.venues.models.Venue
import com.belrelia.sdk.ui.base.utils.suspendAsync

internal class VenueRepository {
    suspend fun getVenueById(venueId: Long): Venue = suspendAsync { continuation ->
        VenueManager().getVenueById(venueId, object : RequestListener<Venue> {
            override fun onSuccess(venue: Venue?) {
                continuation(venue)
            }

            override fun onFailure(e: Throwable?) {
                continuation(null)
            }
        })
    }

    /**
     * The event request always passes the fixed arguments 1 and 10, so callers cannot choose which
     * slice of the venue's events comes back.
     */
    suspend fun getUpcomingEventsForVenue(venueId: Long): List<Event> = suspendAsync { continuation ->
        EventManager().getEventsForVenue(venueId, 1, 10, object : RequestListener<List<Event>> {
            override fun onSuccess(events: List<Event>) {
                continuation(events)
            }

            override fun onFailure(e: Throwable?) {
                continuation(null)
            }
        })
    }
}
