package com.belrelia.sdk.usecases.user.tickets

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.user.tickets.refund.DoesOrderHaveNotRefundedTickets
import com.belrelia.sdk.usecases.user.tickets.refund.GetMostImportantRefund

/**
 * Whether the order's barcode still lets its holder in (written from its definition and callers): not once
 * every ticket's refund or donation is under way or done; a refund that failed leaves the tickets valid.
 */
internal class IsOrderBarcodeEnabled(
    private val doesOrderHaveNotRefundedTickets: DoesOrderHaveNotRefundedTickets,
    private val getMostImportantRefund: GetMostImportantRefund,
) : SyncUseCase<IsOrderBarcodeEnabled.Request, IsOrderBarcodeEnabled.Response>() {

    data class Request(val order: AXSOrder)

    data class Response(val isEnabled: Boolean)

    override fun execute(request: Request): Result<Response> {
        val notRefunded = doesOrderHaveNotRefundedTickets(DoesOrderHaveNotRefundedTickets.Request(request.order)).data!!.hasNonRefundedTickets
        val refund = getMostImportantRefund(GetMostImportantRefund.Request(request.order)).data?.refund
        return Result(Response(notRefunded || refund == null || refund.status == AXSRefund.Status.Error))
    }
}
