package com.belrelia.sdk.usecases.user.tickets.refund

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.usecases.base.SyncUseCase

/**
 * Whether a refund of the order has a deadline to show and is asked for as a refund (written from its callers,
 * the ticket details helpers, whose texts for the other case are the UK's: a refund there is asked for without
 * a deadline).
 */
class IsRefundDeadlineSupported : SyncUseCase<IsRefundDeadlineSupported.Request, IsRefundDeadlineSupported.Response>() {

    data class Request(val order: AXSOrder)

    data class Response(val isSupported: Boolean)

    override fun execute(request: Request): Result<Response> =
        Result(Response(request.order.region != AXSRegionData.UK))
}
