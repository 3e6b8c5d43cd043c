/*
 * Bridges EventManager's listener-based event queries into suspend functions through suspendAsync,
 * and turns every failure into a null result.
 */
package com.belrelia.sdk.ui.base.data.repositories

import com.belrelia.sdk.core.event.EventListener
import com.belrelia.sdk.core.event.EventManager
import com.belrelia.sdk.core.event.api.models.HomeEventsResponse
import com.belrelia.sdk.core.event.models.Event
import com.belrelia.sdk.core.event.models.EventCategory
import com.belrelia.sdk.core.events.RequestListener
import com.belrelia.sdk.core.location.models.Location
import com.belrelia.sdk.ui.base.utils.suspendAsync
import java.util.Date

class EventRepository {

	suspend fun getEventById(eventId: Long): Event? =
		suspendAsync {
			// Failure and a null event both yield null.
			EventManager().getEventById(eventId, object : RequestListener<Event> {
				override fun onSuccess(response: Event?) {
					it(response)
				}

				override fun onFailure(e: Throwable?) {
					it(null)
				}
			})
		}

	suspend fun getHomeEvents(
		page: Int,
		rows: Int,
		location: Location?
	): HomeEventsResponse? =
		suspendAsync {
			// The caller's page number is shifted by PAGES_OFFSET before the request, so page 0
			// here is sent as page 1.
			EventManager().getEventsWithPage(
				page + PAGES_OFFSET,
				rows,
				location,
				object : RequestListener<HomeEventsResponse> {
					override fun onSuccess(response: HomeEventsResponse?) {
						it(response)
					}

					override fun onFailure(e: Throwable?) {
						it(null)
					}
				})
		}

	/**
	 * Returns the events paired with the total page count given to the listener, or null on
	 * failure; the events list inside the pair may itself be null.
	 */
	suspend fun getEventsByCategory(
		category: List<EventCategory>?,
		page: Int,
		rows: Int,
		start: Date?,
		end: Date?,
		location: Location?
	): Pair<List<Event>?, Int>? =
		suspendAsync {
			EventManager().getEventsForCategories(
				category,
				page + PAGES_OFFSET,
				rows,
				start,
				end,
				location,
				object : EventListener {
					override fun onSuccess(events: List<Event>?, totalPagesCount: Int) {
						// totalPagesCount is passed through as reported, not adjusted by
						// PAGES_OFFSET.
						it(events to totalPagesCount)
					}

					override fun onFailure(e: Throwable?) {
						it(null)
					}
				})
		}

	companion object {
		/**
		 * Added to every outgoing page index in this class.
		 */
		const val PAGES_OFFSET = 1
	}
}
