/*
 * Reports whether an order is fully refunded. Refunded and the two completed donation statuses
 * count as confirmed. Flash orders need every available ticket confirmed, while other systems
 * check only the order-level refund.
 */
package com.belrelia.sdk.usecases.user.tickets.refund

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

class IsOrderCompletelyRefunded :
    SyncUseCase<IsOrderCompletelyRefunded.Request, IsOrderCompletelyRefunded.Response>() {

    data class Request(val order: AXSOrder)
    data class Response(val isRefunded: Boolean)

    private companion object {
        /**
         * DonationPending is left out, so a donation still in progress does not count as refunded.
         */
        val REFUND_CONFIRMED_STATUSES = listOf(
            AXSRefund.Status.Refunded,
            AXSRefund.Status.DonationProcessed,
            AXSRefund.Status.DonationApproved
        )
    }

    override fun execute(request: Request): Result<Response> {
        val result = with(request) {
            when (order.system) {
                AXSOrder.System.Flash -> {
                    val availableTickets = order.tickets
                        .filter { it.status.isAvailable }

                    // This guard is needed because all() on an empty list returns true. Without
                    // it, an order with no available tickets would count as refunded.
                    if (availableTickets.isEmpty()) {
                        false
                    } else {
                        // A ticket with no refund has a null status and fails the check. For
                        // example, Refunded and DonationApproved give true, but adding one Pending
                        // gives false.
                        availableTickets.all { ticket ->
                            ticket.refund?.status in REFUND_CONFIRMED_STATUSES
                        }
                    }
                }
                else -> order.refund?.status in REFUND_CONFIRMED_STATUSES
            }
        }
        return Result(Response(result))
    }
}
