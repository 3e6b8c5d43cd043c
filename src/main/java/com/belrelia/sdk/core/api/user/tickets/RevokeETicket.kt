/*
 * Revokes one e-ticket through the tickets API for the signed-in user and, when the call returns
 * data, rewrites that ticket in the cache as TransferPending through updateCachedTickets. The user
 * id must come from the profile first; without one, an authorization error is returned and no call
 * is made.
 */
package com.belrelia.sdk.core.api.user.tickets

import com.belrelia.sdk.core.api.toRequest
import com.belrelia.sdk.core.api.with
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest

/**
 * Requests to revoke the provided [ticket], which is part of the provided [order].
 */
suspend fun TicketsRepository.revokeETicket(ticket: AXSTicket, order: AXSOrder): AXSRequest<String> {
    // The response code 0 is set locally, since no server was contacted.
    val userId = userRepositoryProvider().profile?.userId ?: return AXSRequest<String>(null, AXSAuthorizationApiError().with { }, 0)

    return AXSCall { ticketsApiProvider().revokeETicket(ticket, order, userId) }
        .execute()
        .also { result ->
            if (result.data != null) {
                // The cache changes only on success, so a failed revoke leaves the cached status
                // as it was.
                updateCachedTickets(listOf(ticket), order, ::revokeETicketCacheUpdate)
            }
        }
        .toRequest()
}

/**
 * Updates [ticket]'s status to [AXSTicket.Status.TransferPending].
 */
private fun revokeETicketCacheUpdate(ticket: AXSTicket): AXSTicket {
    return ticket.copy(status = AXSTicket.Status.TransferPending)
}
