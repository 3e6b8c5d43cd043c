/*
 * Selects the cached orders whose events can still be offered, dropping fully refunded orders,
 * orders with a restricted refund status and orders whose tickets are all forwarded or
 * forward-received, then keeping one order per event id.
 */
package com.belrelia.sdk.usecases.user.tickets.upcoming

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.user.tickets.GetCachedOrderHistory
import com.belrelia.sdk.usecases.user.tickets.refund.IsOrderCompletelyRefunded

class GetAllowedEvents(
    private val getCachedOrderHistory: GetCachedOrderHistory,
    private val isOrderCompletelyRefunded: IsOrderCompletelyRefunded
) : SyncUseCase<GetAllowedEvents.Request, GetAllowedEvents.Response>() {

    class Request

    data class Response(val orders: List<AXSOrder>)

    override fun execute(request: Request): Result<Response> {
        /**
         * Both nested use cases are expected to return data, since a null data throws through the
         * !!; a missing history or order list gives an empty list.
         */
        return getCachedOrderHistory(GetCachedOrderHistory.Request())
            .data!!
            .orderHistory
            ?.orders
            .orEmpty()
            .filterNot { order ->
                isOrderCompletelyRefunded(IsOrderCompletelyRefunded.Request(order))
                    .data!!
                    .isRefunded
            }
            .filter { order -> order.refund?.status !in axsRestrictedRefundStatuses }
            .filter { order -> order.tickets.any { ticket -> ticket.status !in axsRestrictedTicketStatuses } }
            .distinctBy { order -> order.event.id }
            .let { orders -> Result(Response(orders)) }
    }

    companion object {
        private val axsRestrictedTicketStatuses = listOf(AXSTicket.Status.Forwarded, AXSTicket.Status.ForwardReceived)
        private val axsRestrictedRefundStatuses = listOf(AXSRefund.Status.Pending, AXSRefund.Status.DonationProcessed, AXSRefund.Status.DonationApproved, AXSRefund.Status.Refunded)
    }
}
