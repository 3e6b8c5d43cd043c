/*
 * Asks the events repository for featured rescheduled events in one category, optionally narrowed
 * by location, and returns them in a Response or returns the repository's error wrapped in Error.
 */
package com.belrelia.sdk.usecases.content.events.rescheduled

import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.repositories.content.events.EventsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

class GetFeaturedRescheduledEventsForCategory(
    private val repository: EventsRepository,
) : AsyncUseCase<
         GetFeaturedRescheduledEventsForCategory.Request,
         GetFeaturedRescheduledEventsForCategory.Response
         >() {
    data class Request(
        val category: AXSTicketingCategory,
        val location: AXSLocation?
    )

    data class Response(
        val events: List<AXSTicketingEvent>,
    )

    override suspend fun execute(
        request: Request,
    ): Result<Response> {
        val response = repository.getFeaturedRescheduledEventsForCategory(
            category = request.category,
            location = request.location,
        ).executeAsync()

        /**
         * Each field is mapped on its own. Data becomes a Response only when present, and error is
         * wrapped only when present, so neither field is filled in from the other.
         */
        return Result(
            data = response.data?.let { Response(it) },
            error = response.error?.let { Error(it) }
        )
    }
}
