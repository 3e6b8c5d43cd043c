/*
 * Finds the earliest future transfer start date among a request's available tickets, but only
 * while none of them can be transferred yet; otherwise the response holds null.
 */
package com.belrelia.sdk.usecases.user.tickets

import com.belrelia.sdk.core.utils.time.TimeProvider
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTime
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

class GetTransferStartDate(private val timeProvider: TimeProvider) : SyncUseCase<GetTransferStartDate.Request, GetTransferStartDate.Response>() {
  override fun execute(request: Request): UseCase.Result<Response> {
    // The time is read once, so every date is compared against the same instant.
    val current = timeProvider.currentTime
    // A start date only matters while none of the available tickets can be transferred yet
    val transferableTickets = request.tickets
      .filter { it.status.isAvailable }
      .takeIf { it.none { ticket -> ticket.canTransfer } }

    // An empty available list passes takeIf, since none is true on an empty list, but it still
    // yields a null date.
    val startDate = transferableTickets
      ?.map { it.transferStartDate }
      ?.filter { it.date != null && it.date!! > current.date }
      ?.sortedBy { it.date }
      ?.firstOrNull()
    return UseCase.Result(Response(startDate))
  }

  data class Request(val tickets: List<AXSTicket>) {
    constructor(ticket: AXSTicket) : this(listOf(ticket))
    constructor(order: AXSOrder) : this(order.tickets)
  }

  data class Response(val transferStartDate: AXSTime?)
}
