package com.belrelia.sdk.usecases.user.tickets.livestream

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.usecases.base.SyncUseCase

/** The event configuration id of an order (written from its definition and GetLivestreamUrl): the order's own. */
class GetEventConfigId : SyncUseCase<GetEventConfigId.Request, GetEventConfigId.Response>() {

    data class Request(val order: AXSOrder)

    data class Response(val eventConfigId: String?)

    override fun execute(request: Request): Result<Response> = Result(Response(request.order.eventConfigId))
}
