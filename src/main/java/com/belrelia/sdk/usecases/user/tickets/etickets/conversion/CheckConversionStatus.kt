/*
 * Asks the server which tickets of an order have been converted, on behalf of the current user. It
 * first resolves the current user's profile, then hands the profile id, order and tickets to the
 * repository call and awaits it. A missing profile ends with an empty result and no error, and a
 * missing response body returns the call's error. Otherwise the per-ticket statuses are reduced to
 * the ids of the converted tickets.
 */
package com.belrelia.sdk.usecases.user.tickets.etickets.conversion

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.api.models.user.tickets.conversion.AXSCheckConversionStatusResponse
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.repositories.user.tickets.TicketsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

class CheckConversionStatus internal constructor(
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val repository: TicketsRepository
) : AsyncUseCase<CheckConversionStatus.Request, CheckConversionStatus.Response>() {

    data class Request(val order: AXSOrder, val tickets: List<AXSTicket>)
    data class Response(val isConverted: Boolean, val convertedTicketIds: List<String>)
    override suspend fun execute(request: Request): UseCase.Result<Response> {
        val profile = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile
            ?: return UseCase.Result(null)
        val call: AXSCall<AXSCheckConversionStatusResponse, AXSAuthorizationApiError> =
            repository.checkConversionStatus(profile.id, request.order, request.tickets)
        val response = call.executeAsync()

        val result = when (val data = response.data) {
            null -> {
                UseCase.Result(null, UseCase.Error(response.error))
            }
            else -> {
                // A null status list gives an empty list; statuses for A (converted) and B (not
                // converted) give ["A"].
                val convertedTicketIds = data.statuses?.filter { it.isConverted }?.map { it.ticketId } ?: emptyList()
                // isConverted is copied from the response's overall isSuccess flag, so it does not
                // depend on how many ids are in the list.
                val response = Response(data.isSuccess, convertedTicketIds)
                UseCase.Result(response)
            }
        }
        return result
    }
}
