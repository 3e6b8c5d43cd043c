/*
 * Turns the ticket ids into a membership predicate for PatchTicketsByPredicate and passes its
 * order on, or no data when it has none.
 */
package com.belrelia.sdk.usecases.user.tickets

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.usecases.base.SyncUseCase

/** The order with the tickets of the given ids changed by [Request.onUpdate]. */
class PatchTicketsById(
    private val patchTicketsByPredicate: PatchTicketsByPredicate
) : SyncUseCase<PatchTicketsById.Request, PatchTicketsById.Response>() {

    data class Request(
        val order: AXSOrder,
        val ticketIds: List<String>,
        val onUpdate: (AXSTicket) -> AXSTicket
    )

    data class Response(val order: AXSOrder)

    /**
     * An id listed twice still matches its ticket once; an empty id list picks no ticket, so the
     * result has no data.
     */
    override fun execute(request: Request): Result<Response> =
        Result(patchTicketsByPredicate(
            PatchTicketsByPredicate.Request(request.order, { it.id in request.ticketIds }, request.onUpdate)
        ).data?.let { Response(it.order) })
}
