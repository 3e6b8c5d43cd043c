/*
 * Adapts EventsApi calls into AXSCall results for the EventsRepository interface. Two methods wrap
 * the api call directly and return its response as is. The rest run an inner AXSCall through
 * executeAsync inside an outer AXSCall and rebuild its AXSRequest, keeping error and responseCode
 * but narrowing data to one field of the api response. The api holds all network work; this class
 * keeps no other state.
 */
package com.belrelia.sdk.repositories.impl.content.events

import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import com.belrelia.sdk.repositories.content.events.EventsRepository
import java.util.Date

internal class EventsApiRepository(private val api: EventsApi) : EventsRepository {

    override fun getEventsForCategories(
        categories: List<AXSTicketingCategory>,
        page: Int,
        rows: Int,
        start: Date,
        end: Date?,
        location: AXSLocation?
    ) = AXSCall {
        // Arguments pass through unchanged, so data keeps the api's own response type rather than
        // a plain event list.
        api.getEvents(categories, page, rows, start, end, location)
    }

    override fun getEventsWithPage(
        page: Int,
        rows: Int,
        location: AXSLocation?
    ) = AXSCall {
        api.getHomeEvents(page, rows, location)
    }

    override fun getEventById(
        eventId: String
    ) = AXSCall {
        // The inner result is reshaped so callers get one event: if the events list is empty or
        // data is null, data becomes null while the inner error and responseCode are kept.
        AXSCall {
            api.getEventById(eventId)
        }.executeAsync().run {
            AXSRequest(
                data = data?.events?.firstOrNull(),
                error = error,
                responseCode = responseCode
            )
        }
    }

    override fun getEventsForVenue(
        venueId: String,
        page: Int,
        rows: Int
    ) = AXSCall {
        AXSCall {
            // The api takes venueId last, after page and rows, unlike this method's parameter
            // order.
            api.getEventForVenue(page, rows, venueId)
        }.executeAsync().run {
            AXSRequest(
                data = data?.events,
                error = error,
                responseCode = responseCode
            )
        }
    }

    override fun getEventsFrom(
        page: Int,
        rows: Int,
        start: Date,
        end: Date?,
        location: AXSLocation?
    ) = AXSCall {
        AXSCall {
            api.getEventsFrom(page, rows, start, end, location)
        }.executeAsync().run {
            AXSRequest(
                data = data?.events,
                error = error,
                responseCode = responseCode
            )
        }
    }

    override fun getFeaturedRescheduledEventsForCategory(
        category: AXSTicketingCategory,
        location: AXSLocation?
    ) = AXSCall {
        AXSCall {
            api.getFeaturedRescheduledEvents(
                category = category,
                location = location
            )
        }.executeAsync().run {
            // The featured response exposes its list as event, not events as the other responses
            // do.
            AXSRequest(
                data = data?.event,
                error = error,
                responseCode = responseCode
            )
        }
    }

    override fun getRescheduledEventsCountForCategory(
        category: AXSTicketingCategory,
        location: AXSLocation?
    ) = AXSCall {
        AXSCall {
            // Page and rows are left out here, so the api's default values for them apply, and
            // only meta.total is read from the response.
            api.getNonFeaturedRescheduledEventsForCategory(
                category = category,
                location = location
            )
        }.executeAsync().run {
            AXSRequest(
                data = data?.meta?.total,
                error = error,
                responseCode = responseCode
            )
        }
    }

    override fun getRescheduledEventsForCategory(
        category: AXSTicketingCategory,
        page: Int,
        rows: Int,
        location: AXSLocation?
    ) = AXSCall {
        AXSCall {
            api.getNonFeaturedRescheduledEventsForCategory(
                category = category,
                page = page,
                rows = rows,
                location = location
            )
        }.executeAsync().run {
            AXSRequest(
                data = if (error != null) {
                    null
                } else {
                    data?.event ?: emptyList()
                },
                error = error,
                responseCode = responseCode
            )
        }
    }
}
