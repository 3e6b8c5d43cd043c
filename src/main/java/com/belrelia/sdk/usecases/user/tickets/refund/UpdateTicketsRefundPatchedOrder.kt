/*
 * A function object that maps a ticket to a copy whose existing refund carries the request's
 * refundStatus; tickets without a refund keep a null refund.
 */
package com.belrelia.sdk.usecases.user.tickets.refund

import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.models.AXSTicket

internal class UpdateTicketsRefundPatchedOrder(
    private val request: UpdateTicketsRefund.Request,
): (AXSTicket) -> AXSTicket {
    override fun invoke(it: AXSTicket): AXSTicket {
        return it.copy(
            refund = it.refund?.copy(
                status = request.refundStatus
            )
        )

    }
}
