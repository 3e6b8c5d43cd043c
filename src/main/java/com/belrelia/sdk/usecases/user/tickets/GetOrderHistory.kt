/*
 * Reads the stored profile, then calls the tickets repository with its id and a null second
 * argument. It suspends until that call completes and maps the response's data and error
 * independently into the result.
 */
package com.belrelia.sdk.usecases.user.tickets

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.models.AXSOrderHistory
import com.belrelia.sdk.repositories.user.tickets.TicketsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

/**
 * The signed-in user's order history. With no signed-in user the result is an unauthorized error.
 */
class GetOrderHistory internal constructor(
    private val ticketsRepository: TicketsRepository,
    private val getCurrentUserProfile: GetCurrentUserProfile
) : AsyncUseCase<GetOrderHistory.Request, GetOrderHistory.Response>() {

    /**
     * Carries no fields; the user is taken from the stored profile, never from the request.
     */
    class Request

    data class Response(val history: AXSOrderHistory)

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        /**
         * The profile check runs first, so a signed-out caller gets the unauthorized error without
         * any network call.
         */
        val profile = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile
            ?: return UseCase.Result(error = UseCase.Error(AXSAuthorizationApiError().apply { unauthorized = true }))

        /**
         * executeAsync suspends the coroutine until the repository call returns a response holding
         * data, error or both.
         */
        val response = ticketsRepository.getOrderHistory(profile.id, null).executeAsync()

        /**
         * Data and error are mapped separately, so a response with neither gives a result with
         * neither.
         */
        return UseCase.Result(
            data = response.data?.let { Response(it) },
            error = response.error?.let { UseCase.Error(it) }
        )
    }
}
