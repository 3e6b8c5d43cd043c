package com.belrelia.sdk.usecases.content.events

import com.belrelia.sdk.api.models.content.events.AXSEventsResponse
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.repositories.content.events.EventsRepository
import com.belrelia.sdk.time.TimeProvider
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import java.util.Date

/**
 * One page of the events of the given categories between two dates, near a location when there is
 * one. With no start date the events from now on are given; with no end date, all later ones.
 */
class GetEventByCategories(
    private val eventsRepository: EventsRepository,
    private val timeProvider: TimeProvider
) : AsyncUseCase<GetEventByCategories.Request, GetEventByCategories.Response>() {

    data class Request(
        val categories: List<AXSTicketingCategory>,
        val page: Int,
        val count: Int,
        val startDate: Date?,
        val endDate: Date?,
        val location: AXSLocation?
    )

    data class Response(
        val events: List<AXSTicketingEvent>,
        val meta: AXSEventsResponse.Meta
    )

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        val response = eventsRepository.getEventsForCategories(
            request.categories,
            request.page,
            request.count,
            request.startDate ?: Date(timeProvider.currentTimeInMillis),
            request.endDate,
            request.location
        ).executeAsync()

        return UseCase.Result(
            data = response.data?.let { Response(it.events.orEmpty(), it.meta) },
            error = response.error?.let { UseCase.Error(it) }
        )
    }
}
