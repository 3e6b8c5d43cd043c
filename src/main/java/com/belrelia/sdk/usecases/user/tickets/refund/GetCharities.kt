/*
 * Fetches the charity list from the tickets repository asynchronously and passes on its data as a
 * Response and its error wrapped in Error.
 */
package com.belrelia.sdk.usecases.user.tickets.refund

import com.belrelia.sdk.repositories.user.tickets.TicketsRepository
import com.belrelia.sdk.ui.content.tickets.details.donations.Charity
import com.belrelia.sdk.usecases.base.AsyncUseCase

/** The charities that a refund may be donated to (the donate form's, {Web}/mobile-donate-form). */
internal class GetCharities(private val repository: TicketsRepository) : AsyncUseCase<GetCharities.Request, GetCharities.Response>() {

    class Request

    data class Response(val charities: List<Charity>)

    override suspend fun execute(request: Request): Result<Response> = repository.getCharities().executeAsync().run {
        /**
         * Data and error are mapped separately, so a result carrying both keeps both.
         */
        Result(data?.let(::Response), error?.let { Error(it) })
    }
}
