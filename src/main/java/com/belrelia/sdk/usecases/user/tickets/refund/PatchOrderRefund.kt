package com.belrelia.sdk.usecases.user.tickets.refund

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.user.tickets.PatchOrderHistory

/**
 * Sets the refund status of the order (Veritix: the order's refund, Flash: each ticket's) and
 * puts the order into the stored order history. No data for other systems.
 */
class PatchOrderRefund internal constructor(
    private val updateOrderRefund: UpdateOrderRefund,
    private val updateTicketsRefund: UpdateTicketsRefund,
    private val patchOrderHistory: PatchOrderHistory
) : SyncUseCase<PatchOrderRefund.Request, PatchOrderRefund.Response>() {

    data class Request(val order: AXSOrder, val status: AXSRefund.Status)

    data class Response(val order: AXSOrder)

    override fun execute(request: Request): Result<Response> {
        val order = updateOrderRefund(UpdateOrderRefund.Request(request.order, request.status)).data?.order
            ?: updateTicketsRefund(UpdateTicketsRefund.Request(request.order, request.status)).data?.order
            ?: return Result()
        patchOrderHistory(PatchOrderHistory.Request(order))
        return Result(Response(order))
    }
}
