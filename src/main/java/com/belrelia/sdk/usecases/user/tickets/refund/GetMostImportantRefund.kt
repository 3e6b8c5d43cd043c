/*
 * Picks the single refund that best represents an order. For Flash orders, tickets are grouped by
 * refund status in priority order: Error, Requested, Pending, Refunded, Available, then the three
 * donation statuses together. The first non-empty group wins, and within it the ticket with the
 * earliest deadline supplies the refund. Other systems return the order-level refund as is.
 */
package com.belrelia.sdk.usecases.user.tickets.refund

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

class GetMostImportantRefund() : SyncUseCase<GetMostImportantRefund.Request, GetMostImportantRefund.Response>() {
    data class Request(val order: AXSOrder)

    data class Response(
        val refund: AXSRefund?
    )

    override fun execute(request: Request): Result<Response> {
        val result =
            if (request.order.system == AXSOrder.System.Flash) {
                val tickets = request.order.tickets

                val statusGroupsInPriorityOrder = listOf(
                    setOf(AXSRefund.Status.Error),
                    setOf(AXSRefund.Status.Requested),
                    setOf(AXSRefund.Status.Pending),
                    setOf(AXSRefund.Status.Refunded),
                    setOf(AXSRefund.Status.Available),
                    setOf(AXSRefund.Status.DonationPending, AXSRefund.Status.DonationProcessed, AXSRefund.Status.DonationApproved),
                )

                // The sequence stops filtering groups once a non-empty one is found. Tickets whose
                // refund is missing or has a status in no group, such as Unknown, never match, so
                // the result can be null. Only tickets with a deadline compete, and the !! calls
                // rely on that filter. If the winning group has no deadlines, the result is null;
                // lower groups are not tried. For example, Requested deadlines 10 and 5 pick the
                // refund with 5.
                statusGroupsInPriorityOrder
                    .asSequence()
                    .map { statusPriorityGroup -> tickets.filter { it.refund?.status in statusPriorityGroup } }
                    .firstOrNull { it.isNotEmpty() }
                    ?.let { ticketsWithTheSamePriorityStatus ->
                        ticketsWithTheSamePriorityStatus
                            .filter { it.refund?.deadline != null }
                            .reduceOrNull { prevTicket, nextTicket ->
                                // Keep the ticket with the earliest deadline; the first one wins on ties
                                if (prevTicket.refund!!.deadline > nextTicket.refund!!.deadline) {
                                    nextTicket
                                } else {
                                    prevTicket
                                }
                            }
                    }
                    ?.refund
            } else {
                // May be null when the order carries no refund.
                request.order.refund
            }
        return Result(Response(result))
    }
}
