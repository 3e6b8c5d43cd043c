/*
 * Finds the earliest future listing start date among a request's available tickets, but only while
 * none of them can be sold yet; otherwise the response holds null. A request can be built from a
 * ticket list, one ticket or an order's tickets.
 */
package com.belrelia.sdk.usecases.user.tickets

import com.belrelia.sdk.core.utils.time.TimeProvider
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTime
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

class GetSellStartDate(private val timeProvider: TimeProvider) : SyncUseCase<GetSellStartDate.Request, GetSellStartDate.Response>() {
  override fun execute(request: Request): UseCase.Result<Response> {
    val current = timeProvider.currentTime
    // A start date only matters while none of the available tickets can be sold yet
    val availableTickets = request.tickets
      .filter { it.status.isAvailable }
      .takeIf { it.none { ticket -> ticket.canSell } }

    // A null list from takeIf skips the chain, and dates not after now are dropped, so for now-2h,
    // now+3h and now+1h the result is now+1h.
    val startDate = availableTickets
      ?.map { it.listingStartDate }
      ?.filter { it.date != null && it.date!! > current.date }
      ?.sortedBy { it.date }
      ?.firstOrNull()
    return UseCase.Result(Response(startDate))
  }

  data class Request(val tickets: List<AXSTicket>) {
    constructor(ticket: AXSTicket) : this(listOf(ticket))
    constructor(order: AXSOrder) : this(order.tickets)
  }

  data class Response(val sellStartDate: AXSTime?)
}
