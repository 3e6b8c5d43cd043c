/*
 * Fetches one event through the events repository and wraps it, or the repository's error, in a
 * use-case result.
 */
package com.belrelia.sdk.usecases.content.events

import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.repositories.content.events.EventsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

/**
 * Looks up a single event by its identifier.
 */
class GetEventById(
    private val eventsRepository: EventsRepository
) : AsyncUseCase<GetEventById.Request, GetEventById.Response>() {

    data class Request(val eventId: String)

    data class Response(val event: AXSTicketingEvent)

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        val response = eventsRepository.getEventById(request.eventId).executeAsync()

        /**
         * Data and error are copied separately; success requires the event to be present and no
         * error.
         */
        return UseCase.Result(
            data = response.data?.let { Response(it) },
            error = response.error?.let { UseCase.Error(it) }
        )
    }
}
