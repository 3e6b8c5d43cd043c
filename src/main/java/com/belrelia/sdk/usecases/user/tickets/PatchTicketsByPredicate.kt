package com.belrelia.sdk.usecases.user.tickets

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.usecases.base.SyncUseCase

/**
 * The order with each ticket that [Request.predicate] picks replaced by [Request.patch]'s result
 * (a null result keeps the ticket as it is). No data when no ticket of the order is picked.
 */
class PatchTicketsByPredicate(
    private val findOrderById: FindOrderById
) : SyncUseCase<PatchTicketsByPredicate.Request, PatchTicketsByPredicate.Response>() {

    data class Request(
        val orderToPatch: AXSOrder,
        val predicate: (AXSTicket) -> Boolean,
        val patch: (AXSTicket) -> AXSTicket?
    )

    data class Response(val order: AXSOrder)

    override fun execute(request: Request): Result<Response> {
        // The stored copy of the order is patched when there is one, so earlier patches are kept.
        val order = findOrderById(FindOrderById.Request(request.orderToPatch.uniqueOrderId)).data?.order ?: request.orderToPatch
        if (order.tickets.none(request.predicate)) return Result()
        val tickets = order.tickets.map { if (request.predicate(it)) request.patch(it) ?: it else it }
        return Result(Response(order.copy(tickets = tickets)))
    }
}
