package com.belrelia.sdk.usecases.user.tickets

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

/**
 * The help (FAQ) page for an order's tickets: its region's help page (written from its callers, the
 * ticket details' FAQ and status helpers).
 */
class GetHelpUrlForOrder : SyncUseCase<GetHelpUrlForOrder.Request, GetHelpUrlForOrder.Response>() {

    data class Request(val order: AXSOrder)

    data class Response(val url: String)

    override fun execute(request: Request): UseCase.Result<Response> =
        UseCase.Result(data = Response(request.order.region.helpUrl))
}
