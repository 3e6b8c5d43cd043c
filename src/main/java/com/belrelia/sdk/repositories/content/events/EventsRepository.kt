package com.belrelia.sdk.repositories.content.events

import com.belrelia.sdk.api.models.content.events.AXSEventsResponse
import com.belrelia.sdk.api.models.content.events.HomeEventsResponse
import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import java.util.Date

/**
 * Read access to ticketing events; every method returns an AXSCall, so nothing is fetched until
 * the call is executed.
 */
interface EventsRepository {
    /**
     * Get featured events grouped be categories for home screen
     * @param page The requested page number
     * @param rows Limit the size of the items of a page
     * @param location Optional location coordinates for nearby events to filter by
     * @return Featured events and paging info
     */
    fun getEventsWithPage(page: Int, rows: Int, location: AXSLocation?): AXSCall<HomeEventsResponse, AXSAuthorizationApiError>

    /**
     * Get featured events from selected categories
     * @param categories List of [AXSTicketingCategory]
     * @param page The requested page number
     * @param rows Limit the size of the items of a page
     * @param start Start date to filter by
     * @param end Optional end date to filter by
     * @param location Optional location coordinates for nearby events to filter by
     * @return [AXSEventsResponse] events and paging info
     */
    fun getEventsForCategories(categories: List<AXSTicketingCategory>, page: Int, rows: Int, start: Date,
                               end: Date?, location: AXSLocation?): AXSCall<AXSEventsResponse, AXSApiError>

    /**
     * Get general events from starting date with paging
     * @param page The requested page number
     * @param rows Limit the size of the items of a page
     * @param start Start date to filter by
     * @param end Optional end date to filter by
     * @param location Optional location coordinates for nearby events to filter by
     * @return General events and paging info
     */
    fun getEventsFrom(page: Int, rows: Int, start: Date,
                      end: Date?, location: AXSLocation?): AXSCall<List<AXSTicketingEvent>, AXSApiError>

    /**
     * Get featured rescheduled events from a category
     * @param category Category to filter by
     * @param location Optional location coordinates for nearby events to filter by
     * @return Featured rescheduled events of a category
     */
    fun getFeaturedRescheduledEventsForCategory(category: AXSTicketingCategory,
                                                location: AXSLocation?): AXSCall<List<AXSTicketingEvent>, AXSApiError>

    /**
     * Get all rescheduled events of a category
     * @param category Category to filter by
     * @param page The requested page number
     * @param rows Limit the size of the items of a page
     * @param location Optional location coordinates for nearby events to filter by
     * @return Rescheduled events of a category
     */
    fun getRescheduledEventsForCategory(category: AXSTicketingCategory,
                                        page: Int, rows: Int, location: AXSLocation?): AXSCall<List<AXSTicketingEvent>, AXSApiError>

    /**
     * Get count of rescheduled events of a category
     * @param category Category to filter by
     * @param location Optional location coordinates for nearby events to filter by
     * @return Count of Rescheduled events of a category
     */
    fun getRescheduledEventsCountForCategory(category: AXSTicketingCategory, location: AXSLocation?): AXSCall<Int, AXSApiError>

    /**
     * Get events of a venue with paging
     * @param venueId The id of the venue
     * @param page The requested page number
     * @param rows Limit the size of the items of a page
     * @return General events and paging info
     */
    fun getEventsForVenue(venueId: String, page: Int, rows: Int): AXSCall<List<AXSTicketingEvent>, AXSApiError>

    /**
     * Get [AXSTicketingEvent] object for a given event identifier
     * @param eventId The [String] ID of the event
     * @return The [AXSTicketingEvent] object representation of the event
     */
    fun getEventById(eventId: String): AXSCall<AXSTicketingEvent, AXSApiError>
}
