package com.belrelia.sdk.usecases.user.tickets.upcoming

import com.belrelia.sdk.models.AXSEvent
import com.belrelia.sdk.models.AXSEventTicketingStatus
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.models.AXSTime
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.tickets.GetCachedOrderHistory

/**
 * Retrieves the nearest upcoming eligible event based on the user's order history and event ticketing statuses.
 * Optionally filters events with the request's filter on the event and its start time.
 *
 * @param getCachedOrderHistory - Fetches cached order history of the user
 * @param getEventStartTime - Fetches the event start time of an event
 */
class GetUpcomingEvent(
    private val getCachedOrderHistory: GetCachedOrderHistory,
    private val getEventStartTime: GetEventStartTime
) : SyncUseCase<GetUpcomingEvent.Request, GetUpcomingEvent.Response>() {

    companion object {
        /**
         * An event in any of these statuses is never returned, even when its start time is still
         * ahead.
         */
        private val RESTRICTED_EVENT_STATUSES: List<AXSEventTicketingStatus> = listOf(
            AXSEventTicketingStatus.Postponed,
            AXSEventTicketingStatus.Cancelled,
            AXSEventTicketingStatus.Suspended,
            AXSEventTicketingStatus.PostponedAllowSales
        )

        // This revision of the models names the donated status DonationProcessed.
        private val RESTRICTED_REFUND_STATUSES: List<AXSRefund.Status> = listOf(
            AXSRefund.Status.Refunded,
            AXSRefund.Status.Error,
            AXSRefund.Status.DonationProcessed
        )
    }

    override fun execute(request: Request): UseCase.Result<Response> {
        // Captured once so every event is compared against the same instant; an event starting
        // exactly now still counts as upcoming.
        val now = AXSTime.now

        // The cached history is read on every call, so the result only reflects orders cached
        // before this call.
        val orderHistory = getCachedOrderHistory
            .invoke(GetCachedOrderHistory.Request())
            .data
            ?.orderHistory

        // The refund filter runs before distinctBy so that a refunded order does not hide a valid
        // order for the same event; after it, the first remaining order per event id is kept.
        return orderHistory?.orders.orEmpty()
            // Remove refunded, donated or failed-refund orders
            .filter { it.refund?.status !in RESTRICTED_REFUND_STATUSES }
            // Only grab unique events from orders
            .distinctBy { it.event.id }
            // Filter out postponed, cancelled or suspended events
            .filter { it.event.ticketingStatus !in RESTRICTED_EVENT_STATUSES }
            // Map events to their start times
            .map { Pair(it, getEventStartTime(GetEventStartTime.Request(it.event)).data!!.startTime) }
            // Filter out events based on their start times and request-specific filters
            .filter { (order, startTime) -> startTime >= now && request.filter(order.event, startTime) }
            // Emit nearest upcoming event
            .minByOrNull { (_, startTime) -> startTime }
            ?.let {
                UseCase.Result(Response(order = it.first))
            }
            // Emit empty to signal nothing was found
            ?: UseCase.Result(Response(order = null))
    }

    /**
     * The default filter accepts every event, so only status, refund and start time decide the
     * result.
     */
    data class Request(
        /**
         * Conditions of which to include/exclude the upcoming event
         */
        val filter: (event: AXSEvent, eventStartTime: AXSTime) -> Boolean = { _, _ -> true }
    )

    /**
     * The order is null when no order passes every filter, including when the history is empty or
     * absent.
     */
    data class Response(
        /**
         * The nearest upcoming event found based on the filter
         */
        val order: AXSOrder?
    )
}
