package com.belrelia.sdk.usecases.user.tickets.upcoming

import com.belrelia.sdk.models.AXSEvent
import com.belrelia.sdk.models.AXSTime
import com.belrelia.sdk.usecases.base.SyncUseCase

/**
 * When an event starts (written from its caller, GetUpcomingEvent): a livestream at its doors-open time where it
 * has one, as the event and ticket details show it, any other event at its start.
 */
class GetEventStartTime : SyncUseCase<GetEventStartTime.Request, GetEventStartTime.Response>() {

    data class Request(val event: AXSEvent)

    data class Response(val startTime: AXSTime)

    override fun execute(request: Request): Result<Response> = with(request.event) {
        Result(Response(if (livestreamEnabled && doorsOpenedTimeUTC.date != null) doorsOpenedTimeUTC else startDateUTC))
    }
}
