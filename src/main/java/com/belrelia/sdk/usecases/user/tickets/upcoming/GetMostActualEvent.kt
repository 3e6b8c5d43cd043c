/*
 * Picks, among the allowed orders, the one whose event starts earliest by startDateUTC, and gives
 * a null order when none are allowed.
 */
package com.belrelia.sdk.usecases.user.tickets.upcoming

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.usecases.base.SyncUseCase

class GetMostActualEvent(
    private val getAllowedEvents: GetAllowedEvents
) : SyncUseCase<GetMostActualEvent.Request, GetMostActualEvent.Response>() {

    class Request

    data class Response(val order: AXSOrder?)

    override fun execute(request: Request): Result<Response> {
        return getAllowedEvents(GetAllowedEvents.Request())
            .data!!
            .orders
            .minByOrNull { order -> order.event.startDateUTC }
            .let { order -> Result(Response(order)) }
    }
}
