/*
 * Decides, without suspending, whether an order can be refunded. For Flash orders it checks each
 * ticket: the answer is true if at least one ticket has an available status and its own refund
 * record is Available with allowRefund set. Other systems check only the order-level refund
 * record.
 */
package com.belrelia.sdk.usecases.user.tickets.refund

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.usecases.base.SyncUseCase

class IsRefundAvailable : SyncUseCase<IsRefundAvailable.Request, IsRefundAvailable.Response>() {
    data class Request(
        val order: AXSOrder
    )

    data class Response(
        val isAvailable: Boolean
    )

    private fun doesRefundSupportsRefund(refund: AXSRefund): Boolean {
        return refund.status == AXSRefund.Status.Available && refund.allowRefund
    }

    override fun execute(request: Request): Result<Response> {
        val isAvailable = if (request.order.system == AXSOrder.System.Flash) {
            request.order.tickets.any { ticket ->
                ticket.run {
                    // A ticket without a refund record compares null to true, so it does not count
                    // as refundable.
                    status.isAvailable && refund?.let { doesRefundSupportsRefund(it) } == true
                }
            }
        } else {
            // No order-level refund record means not available.
            request.order.refund?.let { doesRefundSupportsRefund(it) } ?: false
        }
        return Result(Response(isAvailable = isAvailable))
    }
}
