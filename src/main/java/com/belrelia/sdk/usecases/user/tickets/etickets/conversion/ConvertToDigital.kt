/*
 * Converts chosen tickets of an order to digital through the repository, then updates the locally
 * held order. The current profile and the order's contextId must both be present; if either is
 * missing, the use case ends with an empty result and no error. A missing response body returns
 * the call's error, and an error inside the body is wrapped in a RuntimeException. On success,
 * PatchTicketsByPredicate marks the requested tickets. The patched order goes to PatchOrderHistory
 * and is then returned.
 */
package com.belrelia.sdk.usecases.user.tickets.etickets.conversion

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.api.models.user.tickets.conversion.AXSConvertTicketsResponse
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.repositories.user.tickets.TicketsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.tickets.PatchOrderHistory
import com.belrelia.sdk.usecases.user.tickets.PatchTicketsByPredicate

class ConvertToDigital internal constructor(
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val patchTickets: PatchTicketsByPredicate,
    private val patchOrderHistory: PatchOrderHistory,
    private val repository: TicketsRepository
) : AsyncUseCase<ConvertToDigital.Request, ConvertToDigital.Response>() {
    data class Request(val tickets: List<AXSTicket>, val order: AXSOrder)
    data class Response(val order: AXSOrder)

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        val profile = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile
            ?: return UseCase.Result(null)
        /**
         * The conversion call needs the order's contextId, so an order without one stops here
         * before any request is sent.
         */
        val contextId = request.order.contextId ?: return UseCase.Result(null)
        val convertRequest: AXSCall<AXSConvertTicketsResponse, AXSAuthorizationApiError> = repository.convertTicketsToFlash(
            profile.id,
            contextId,
            request.order,
            request.tickets
        )
        val response = convertRequest.executeAsync()
        if (response.data == null) {
            return UseCase.Result(null, UseCase.Error(response.error))
        }
        /**
         * A body can carry a server error even though the call itself returned data, so this check
         * runs after the null-body check.
         */
        response.data?.error?.let {
            return UseCase.Result(null, UseCase.Error(RuntimeException(it)))
        }
        // Mark the converted tickets of the order; no ticket is replaced
        val patchedTickets =
            patchTickets(PatchTicketsByPredicate.Request(request.order, { request.tickets.contains(it) }, { null }))
        val patchedOrder = patchedTickets.data?.order

        patchedOrder?.let {
            // History is patched only when patching yields an order, and the result of this call
            // is not checked.
            patchOrderHistory(PatchOrderHistory.Request(it))
        }

        /**
         * When patching gives no order, the result is empty with no error, even though the server
         * conversion succeeded.
         */
        return UseCase.Result(patchedOrder?.let(ConvertToDigital::Response))
    }
}
