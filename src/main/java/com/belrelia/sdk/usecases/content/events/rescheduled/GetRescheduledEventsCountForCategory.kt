/*
 * Asks the events repository how many rescheduled events a category has, optionally near a
 * location, and hands back that number in a Response.
 */
package com.belrelia.sdk.usecases.content.events.rescheduled

import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import com.belrelia.sdk.repositories.content.events.EventsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

class GetRescheduledEventsCountForCategory(
    private val repository: EventsRepository,
) : AsyncUseCase<
         GetRescheduledEventsCountForCategory.Request,
         GetRescheduledEventsCountForCategory.Response
         >() {
    data class Request(
        val category: AXSTicketingCategory,
        val location: AXSLocation?
    )

    data class Response(
        val count: Int
    )

    override suspend fun execute(
        request: Request
    ): Result<Response> {
        val response = repository.getRescheduledEventsCountForCategory(
            category = request.category,
            location = request.location
        ).executeAsync()

        /**
         * A null count leaves data null instead of defaulting to zero, so callers must tell "no
         * data" apart from a real count of 0. Any error is wrapped in Error.
         */
        return Result(
            data = response.data?.let { Response(it) },
            error = response.error?.let { Error(it) }
        )
    }
}
