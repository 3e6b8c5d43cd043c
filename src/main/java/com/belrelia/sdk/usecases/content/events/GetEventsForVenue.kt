/*
 * Fetches one page of a venue's events from the events repository. The page number and row count
 * are passed through unchanged, and the list or the error is wrapped in a use-case result.
 */
package com.belrelia.sdk.usecases.content.events

import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.repositories.content.events.EventsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

/**
 * One page of the events held at a venue.
 */
class GetEventsForVenue(
    private val eventsRepository: EventsRepository
) : AsyncUseCase<GetEventsForVenue.Request, GetEventsForVenue.Response>() {

    /**
     * Page and rows are not checked here, so their valid ranges are whatever the repository
     * accepts.
     */
    data class Request(
        val venueId: String,
        val page: Int,
        val rows: Int
    )

    data class Response(val events: List<AXSTicketingEvent>)

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        val response = eventsRepository.getEventsForVenue(request.venueId, request.page, request.rows).executeAsync()

        /**
         * An empty list is still data, so an empty page counts as success.
         */
        return UseCase.Result(
            data = response.data?.let { Response(it) },
            error = response.error?.let { UseCase.Error(it) }
        )
    }
}
