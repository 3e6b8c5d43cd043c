/*
 * Shares each ticket with one recipient through a separate API call per ticket. The cache then
 * marks only the tickets that returned data as Shared, with a forwardTo recipient built from the
 * given names and email. A partial success reports both a count and an error.
 */
package com.belrelia.sdk.core.api.user.tickets

import com.belrelia.sdk.core.api.with
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest

/**
 * Requests to share the provided [tickets], which are part of the provided [order], with the recipient
 * described by [recipientFirstName], [recipientLastName] and [recipientEmail].
 */
suspend fun TicketsRepository.shareETickets(
    tickets: List<AXSTicket>,
    order: AXSOrder,
    recipientFirstName: String?,
    recipientLastName: String?,
    recipientEmail: String?,
): AXSRequest<Int, AXSAuthorizationApiError> {
    val userId = userRepositoryProvider().profile?.userId ?: return AXSRequest<Int, AXSAuthorizationApiError>(null, AXSAuthorizationApiError().with { }, 0)

    // The calls are built first and then executed one after another, in list order, and each
    // result stays paired with its ticket.
    val results = tickets
        .map { ticket ->
            ticket to AXSCall { ticketsApiProvider().shareETickets(ticket, order, userId, recipientFirstName, recipientLastName, recipientEmail) }
        }
        .map { (ticket, call) -> ticket to call.execute() }

    // Only the first failure's error and response code are kept, and any later errors are dropped.
    val errorResult = results.firstOrNull { (_, result) -> result.error != null }?.second

    val successfulTickets = results.filter { (_, result) -> result.data != null }.map { (ticket, _) -> ticket }

    val forwardTo = AXSTransferRecipient(null, recipientEmail, recipientFirstName, recipientLastName, null)

    updateCachedTickets(successfulTickets, order) { ticket ->
        ticket.copy(
            status = AXSTicket.Status.Shared,
            forwardTo = forwardTo,
        )
    }

    // For example, with three tickets where two succeed, data is 2 and the error comes from the
    // failed call. If none succeed, data is null. The code is 0 when no call failed.
    return AXSRequest(
        if (successfulTickets.isNotEmpty()) successfulTickets.size else null,
        errorResult?.error,
        errorResult?.responseCode ?: 0,
    )
}
