package com.belrelia.sdk.ui.content.tickets.share.review

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.usecases.user.tickets.FindOrderById
import com.belrelia.sdk.usecases.user.tickets.etickets.ShareETickets

/**
 * The review of an e-ticket share (written from its definition, ReviewShareViewModelDefinition, whose parameters are the
 * order, the tickets chosen and the recipient's first name, last name and e-mail address): the tickets and recipient,
 * and the share (T2).
 */
class ReviewShareViewModel internal constructor(
    orderId: String,
    ticketIds: List<String>,
    val recipientFirstName: String,
    val recipientLastName: String,
    val recipientEmail: String,
    findOrderById: FindOrderById,
    private val shareETickets: ShareETickets,
) : BaseViewModel() {
    val order: AXSOrder = findOrderById(FindOrderById.Request(orderId)).data!!.order

    val tickets: List<AXSTicket> = order.tickets.filter { it.id in ticketIds }

    /** Whether the share passed; null until it finished. */
    val loader = LoadableLiveData<Boolean?>(null)

    fun share() {
        loader.load(scope) {
            shareETickets(ShareETickets.Request(tickets, order, recipientFirstName, recipientLastName, recipientEmail)).data != null
        }
    }
}
