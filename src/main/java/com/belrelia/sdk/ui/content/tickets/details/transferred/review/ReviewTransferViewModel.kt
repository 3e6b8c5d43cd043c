/*
 * Narrows a transferred order to the tickets sent to one recipient and recalls them. The ticket
 * list, recipient and pending flag are computed once, at construction, from the order the base
 * class holds. recall() runs the use case through loader, which publishes true when the response
 * carries data and false otherwise.
 */
package com.belrelia.sdk.ui.content.tickets.details.transferred.review

import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.content.tickets.details.transferred.TransferDetailsViewModel
import com.belrelia.sdk.usecases.user.tickets.FindOrderById
import com.belrelia.sdk.usecases.user.tickets.mobileid.RecallMobileIdTickets

internal class ReviewTransferViewModel(
    orderId: String,
    private val recipientEmail: String,
    findOrderById: FindOrderById,
    private val recallMobileIdTickets: RecallMobileIdTickets
) : TransferDetailsViewModel(orderId, findOrderById) {

    // Only the tickets of this order that were forwarded to the given recipient
    override val tickets: List<AXSTicket> = order.tickets.filter {
        it.forwardedTo?.email == recipientEmail
    }
    /**
     * first() throws if no ticket matches recipientEmail. A match implies forwardedTo is non-null,
     * so the !! cannot fail once first() succeeds.
     */
    override val recipient: AXSTransferRecipient = tickets.first().forwardedTo!!
    val loader = LoadableLiveData<Boolean?>(null)  // null until a recall has finished
    /**
     * Only the first matching ticket's status is checked.
     */
    val pending = tickets.first().status == AXSTicket.Status.Forwarded

    fun recall() {
        loader.load(scope) {
            // Every filtered ticket is sent together in a single request.
            recallMobileIdTickets.invoke(RecallMobileIdTickets.Request(tickets, order)).data != null
        }
    }
}
