/*
 * Decides whether donating a refund can be offered. A refund qualifies only when its status is
 * Available and it allows donation. Flash orders need at least one available ticket whose own
 * refund qualifies, while other systems check the order-level refund. A missing refund always
 * yields false.
 */
package com.belrelia.sdk.usecases.user.tickets.refund

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

class IsDonateAvailable : SyncUseCase<IsDonateAvailable.Request, IsDonateAvailable.Response>() {
    data class Request(val order: AXSOrder)
    data class Response(val isAvailable: Boolean)

    private fun doesRefundSupportsDonate(refund: AXSRefund): Boolean {
        return refund.status == AXSRefund.Status.Available && refund.allowDonate
    }

    override fun execute(request: Request): Result<Response> {
        val isDonateAvailable = with(request) {
            when (order.system) {
                AXSOrder.System.Flash -> {
                    // Tickets that are not available are skipped even when their refund qualifies.
                    // An empty ticket list gives false.
                    order.tickets.any { ticket ->
                        ticket.status.isAvailable && (ticket.refund?.let { doesRefundSupportsDonate(it) } ?: false)
                    }
                }
                else -> {
                    order.refund?.let { doesRefundSupportsDonate(it) } ?: false
                }
            }
        }

        return Result(Response(isDonateAvailable))
    }
}
