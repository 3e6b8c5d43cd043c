/*
 * Fetches the fees a seller would pay to list tickets at a given per-ticket price in a region. It
 * first looks up the current user's profile id and then the default Flash user, and returns a bare
 * Result() if either is absent. It then passes both, with the request's fields, to the tickets
 * repository and waits for the call to finish.
 */
package com.belrelia.sdk.usecases.user.tickets.selling

import com.belrelia.sdk.api.models.user.tickets.listing.AXSSellerFees
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.repositories.user.tickets.TicketsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.flash.GetDefaultFlashUser
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

internal class GetSellerFees(
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val getDefaultFlashUser: GetDefaultFlashUser,
    private val repository: TicketsRepository,
): AsyncUseCase<GetSellerFees.Request, GetSellerFees.Response>() {

    data class Request(
        val pricePerTicket: Float,
        val ticketsIds: List<String>,
        val region: AXSRegionData,
    )

    data class Response(
        val fees: AXSSellerFees,
    )

    override suspend fun execute(request: Request): Result<Response> {
        val userId = getCurrentUserProfile.invoke(GetCurrentUserProfile.Request()).data?.profile?.id
            ?: return Result()
        /**
         * The memberId and mobileId always come from the default Flash user here, because this
         * request has no order whose system could supply them.
         */
        val flashUser = getDefaultFlashUser.invoke(GetDefaultFlashUser.Request()).data?.user
            ?: return Result()
        val response = repository.getSellerFees(
            userId = userId,
            ticketsIds = request.ticketsIds,
            pricePerTicket = request.pricePerTicket,
            memberId = flashUser.memberId,
            mobileId = flashUser.mobileId,
            region = request.region,
        ).executeAsync()
        /**
         * Error and data are mapped separately, so the Result holds whichever of the two the
         * response carried.
         */
        return Result(
            error = response.error?.let { UseCase.Error(it) },
            data = response.data?.let(::Response)
        )
    }
}
