package com.belrelia.sdk.usecases.user.tickets

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.usecases.base.SyncUseCase

/**
 * The order with the given tickets changed by [Request.action] (the others as they are), matched
 * by ticket id; the order itself is not stored (see [PatchOrderHistory]).
 */
class PatchTickets(
    private val patchTicketsById: PatchTicketsById
) : SyncUseCase<PatchTickets.Request, PatchTickets.Response>() {

    data class Request(
        val order: AXSOrder,
        val tickets: List<AXSTicket>,
        val action: (AXSTicket) -> AXSTicket
    )

    data class Response(val order: AXSOrder)

    override fun execute(request: Request): Result<Response> =
        Result(patchTicketsById(PatchTicketsById.Request(request.order, request.tickets.map { it.id }, request.action)).data
            ?.let { Response(it.order) })
}
