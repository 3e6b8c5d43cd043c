/*
 * Fetches one page of home-screen events near an optional location through the events repository
 * and reshapes the reply into featured and nearby lists with paging metadata, passing any
 * repository error on wrapped in Error.
 */
package com.belrelia.sdk.usecases.content.events

import com.belrelia.sdk.api.models.content.events.AXSMetaInfo
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.models.ticketing.AXSTicketingHomeEvent
import com.belrelia.sdk.repositories.content.events.EventsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

class GetHomeEvents(
    private val repository: EventsRepository
): AsyncUseCase<GetHomeEvents.Request, GetHomeEvents.Response>() {
    data class Request(
        val page: Int,
        val rows: Int,
        val location: AXSLocation?
    )

    data class Response(
        val featuredEvents: List<AXSTicketingHomeEvent>,
        val eventsNearYou: List<AXSTicketingHomeEvent>,
        val meta: AXSMetaInfo
    )

    override suspend fun execute(request: Request): Result<Response> {
        val response = repository.getEventsWithPage(
            page = request.page,
            rows = request.rows,
            location = request.location
        ).executeAsync()

        return Result(
            data = response.data?.let {
                // Missing sections become empty lists instead of failing. Meta comes only from the
                // nearby section, so a reply without eventsNearYou reports total 0 even when
                // featured events are present.
                Response(
                    featuredEvents = it.featuredEvents?.events ?: emptyList(),
                    eventsNearYou = it.eventsNearYou?.events ?: emptyList(),
                    meta = it.eventsNearYou?.meta ?: AXSMetaInfo(total = 0)
                )
            },
            error = response.error?.let { Error(it) }
        )
    }
}
