/*
 * Sets a new refund status on a copy of an order, but only for Veritix orders, so the order passed
 * in is not the one that changes.
 */
package com.belrelia.sdk.usecases.user.tickets.refund

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.usecases.base.SyncUseCase

internal class UpdateOrderRefund: SyncUseCase<UpdateOrderRefund.Request, UpdateOrderRefund.Response>() {

    data class Request(
        val order: AXSOrder,
        val refundStatus: AXSRefund.Status,
    )

    data class Response(
        val order: AXSOrder,
    )

    override fun execute(request: Request): Result<Response> {
        /**
         * Orders from any other system get a bare Result() with no Response.
         */
        if (request.order.system != AXSOrder.System.Veritix) return Result()
        /**
         * An order with a null refund keeps it null, because the status is applied only to an
         * existing refund.
         */
        val order: AXSOrder = request.order.copy(
            refund = request.order.refund?.copy(
                status = request.refundStatus
            )
        )
        return Result(Response(order))
    }
}
