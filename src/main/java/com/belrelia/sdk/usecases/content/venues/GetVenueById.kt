/*
 * Looks up one ticketing venue by its identifier through the venues repository, awaits the call
 * and turns its outcome into a use case result.
 */
package com.belrelia.sdk.usecases.content.venues

import com.belrelia.sdk.models.ticketing.AXSTicketingVenue
import com.belrelia.sdk.repositories.content.venues.VenuesRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

class GetVenueById(
    private val venuesRepository: VenuesRepository
) : AsyncUseCase<GetVenueById.Request, GetVenueById.Response>() {

    /**
     * Get venue
     */
    data class Request(
        val venueId: String
    )

    data class Response(
        val venue: AXSTicketingVenue
    )

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        val response = venuesRepository.getVenueById(request.venueId).executeAsync()

        /**
         * A null data or error stays null instead of being wrapped, so callers must check both
         * fields.
         */
        return UseCase.Result(
            data = response.data?.let { Response(it) },
            error = response.error?.let { UseCase.Error(it) }
        )
    }
}
