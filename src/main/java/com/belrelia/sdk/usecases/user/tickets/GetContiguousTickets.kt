package com.belrelia.sdk.usecases.user.tickets

import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

/**
 * The tickets that must be sold together with [Request.ticket] when the event lists contiguous
 * seats only (written from its caller, SellTicketsViewModel): the run of seats in the same section
 * and row whose numbers follow each other without a gap, the ticket included. A ticket without a
 * numbered seat stands alone.
 */
class GetContiguousTickets : SyncUseCase<GetContiguousTickets.Request, GetContiguousTickets.Response>() {

    data class Request(val tickets: List<AXSTicket>, val ticket: AXSTicket)

    data class Response(val contiguousTickets: Set<AXSTicket>)

    override fun execute(request: Request): UseCase.Result<Response> {
        val seat = request.ticket.seat.toIntOrNull()
            ?: return UseCase.Result(Response(setOf(request.ticket)))
        val bySeat = request.tickets
            .filter { it.section == request.ticket.section && it.row == request.ticket.row }
            .mapNotNull { ticket -> ticket.seat.toIntOrNull()?.let { it to ticket } }
            .toMap()
        val run = mutableSetOf(request.ticket)
        var next = seat - 1
        while (bySeat.containsKey(next)) run.add(bySeat.getValue(next--))
        next = seat + 1
        while (bySeat.containsKey(next)) run.add(bySeat.getValue(next++))
        return UseCase.Result(Response(run))
    }
}
