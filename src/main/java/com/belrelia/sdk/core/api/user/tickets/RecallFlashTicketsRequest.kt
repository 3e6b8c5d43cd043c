/*
 * Recalls flash tickets by id for the signed-in user through the tickets API. When data comes
 * back, the matching cached tickets in the order are set back to Available.
 */
package com.belrelia.sdk.core.api.user.tickets

import com.belrelia.sdk.core.api.toRequest
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.api.user.UserRepository
import com.belrelia.sdk.core.api.with
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest

internal suspend fun TicketsRepository.recallFlashTicketsRequest(
    tickets: List<String>,
    order: AXSOrder
): AXSRequest<String>{
    // A missing user id returns an authorization error with RecallFlashTicketsUserIdHandler and
    // skips the request.
    val userId = (userRepositoryProvider() as UserRepository)
        .profile
        ?.userId ?: return AXSRequest<String>(
        error = AXSAuthorizationApiError().with(RecallFlashTicketsUserIdHandler)
    )

    val coreResponse = AXSCall {
        ticketsApiProvider().recallFlashTickets(
            ticketIds = tickets,
            order = order,
            userId = userId
        )
    }.execute()

    if (coreResponse.data != null) {
        updateCachedTickets(
            tickets,
            order,
            transform = { ticket ->
                ticket.copy(status = AXSTicket.Status.Available)
            }
        )
    }

    // Failures reach the caller through toRequest without touching the cache.
    return coreResponse.toRequest()
}
