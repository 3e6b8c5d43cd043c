package com.belrelia.sdk.usecases.user.tickets.refund

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.usecases.base.SyncUseCase

/**
 * Sets the refund status of every ticket of a Flash order, which carries its refunds per ticket
 * (Veritix orders carry one for the whole order: see [UpdateOrderRefund]).
 */
internal class UpdateTicketsRefund : SyncUseCase<UpdateTicketsRefund.Request, UpdateTicketsRefund.Response>() {

    data class Request(
        val order: AXSOrder,
        val refundStatus: AXSRefund.Status,
    )

    data class Response(
        val order: AXSOrder,
    )

    override fun execute(request: Request): Result<Response> {
        /**
         * Only Flash orders are patched; any other system yields an empty Result, so callers
         * must treat missing data as "leave unchanged".
         */
        if (request.order.system != AXSOrder.System.Flash) return Result()
        val order: AXSOrder = request.order.copy(
            tickets = request.order.tickets.map(UpdateTicketsRefundPatchedOrder(request))
        )
        return Result(Response(order))
    }
}
