package com.belrelia.sdk.usecases.user.tickets.refund

import com.belrelia.sdk.models.AXSEventTicketingStatus
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.usecases.base.SyncUseCase

/**
 * What the ticket details tell of an order (written from its callers, the mobile ID ticket details and their
 * refund manager): the state of its most important refund, else its event's ticketing status where that is
 * not a plain on-sale one.
 */
class GetOrderStatus(
    private val getMostImportantRefund: GetMostImportantRefund,
) : SyncUseCase<GetOrderStatus.Request, GetOrderStatus.Response>() {

    data class Request(val order: AXSOrder)

    data class Response(val status: Status)

    sealed class Status {
        object None : Status()
        object RefundRequested : Status()
        object RefundPending : Status()
        object RefundCompleted : Status()
        object RefundError : Status()
        object DonateCompleted : Status()
        data class EventStatusOnly(val status: AXSEventTicketingStatus) : Status()
    }

    private companion object {
        /** The statuses that have a banner of their own (AXSTicketingStatusUtils' texts). */
        val CHANGED_EVENT_STATUSES = listOf(
            AXSEventTicketingStatus.Cancelled, AXSEventTicketingStatus.Postponed, AXSEventTicketingStatus.PostponedAllowSales,
            AXSEventTicketingStatus.Rescheduled, AXSEventTicketingStatus.RescheduledAndVenueChange, AXSEventTicketingStatus.Suspended,
        )
    }

    override fun execute(request: Request): Result<Response> {
        val refund = getMostImportantRefund(GetMostImportantRefund.Request(request.order)).data?.refund
        val eventStatus = request.order.event.ticketingStatus
        val status = when (refund?.status) {
            AXSRefund.Status.Requested -> Status.RefundRequested
            AXSRefund.Status.Pending -> Status.RefundPending
            AXSRefund.Status.Refunded -> Status.RefundCompleted
            AXSRefund.Status.Error -> Status.RefundError
            AXSRefund.Status.DonationPending, AXSRefund.Status.DonationProcessed, AXSRefund.Status.DonationApproved ->
                Status.DonateCompleted
            else -> if (eventStatus in CHANGED_EVENT_STATUSES) Status.EventStatusOnly(eventStatus) else Status.None
        }
        return Result(Response(status))
    }
}
