/*
 * Transfers all given tickets to a recipient in one API call for the signed-in user. When that
 * call returns data, every listed ticket in the cache becomes Forwarded, with forwardTo set to the
 * recipient. Without a profile user id, the function returns an authorization error with code 0
 * and makes no call.
 */
package com.belrelia.sdk.core.api.user.tickets

import com.belrelia.sdk.core.api.toRequest
import com.belrelia.sdk.core.api.with
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest

suspend fun TicketsRepository.transferFlashTickets(
    tickets: List<AXSTicket>,
    order: AXSOrder,
    recipient: AXSTransferRecipient,
): AXSRequest<String> {
    val userId = userRepositoryProvider().profile?.userId ?: return AXSRequest<String>(null, AXSAuthorizationApiError().with { }, 0)

    return AXSCall { ticketsApiProvider().transferFlashTickets(tickets, order, userId, recipient) }
        .execute()
        .also { result ->
            if (result.data != null) {
                updateCachedTickets(tickets, order) { ticket ->
                    ticket.copy(
                        status = AXSTicket.Status.Forwarded,
                        forwardTo = recipient,
                    )
                }
            }
        }
        .toRequest()
}
