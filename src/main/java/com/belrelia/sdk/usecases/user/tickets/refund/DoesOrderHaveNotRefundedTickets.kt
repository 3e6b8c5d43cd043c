/*
 * Reports whether an order still has tickets with no refund started. For Flash-system orders it
 * checks the refund of each ticket whose status is available. For any other system it checks only
 * the order-level refund.
 */
package com.belrelia.sdk.usecases.user.tickets.refund

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

internal class DoesOrderHaveNotRefundedTickets : SyncUseCase<DoesOrderHaveNotRefundedTickets.Request, DoesOrderHaveNotRefundedTickets.Response>() {

    data class Request(
        val order: AXSOrder
    )

    data class Response(
        val hasNonRefundedTickets: Boolean
    )

    private companion object {
        /**
         * A refund counts as not activated when it is missing, when its status is Available or
         * when its status is Unknown. The null entry matches a missing refund, because
         * refund?.status is null then. Any other status, such as Requested, counts as activated.
         */
        val REFUND_NOT_ACTIVATED_STATUSES = listOf(
            null,
            AXSRefund.Status.Available,
            AXSRefund.Status.Unknown
        )
    }

    private fun isRefundActivated(refund: AXSRefund?) = refund?.status !in REFUND_NOT_ACTIVATED_STATUSES

    override fun execute(request: Request): Result<Response> {
        return with(request) {
            val hasNonRefundedTickets =
                when (order.system) {
                    AXSOrder.System.Flash -> {
                        val availableTickets = order.tickets
                            .filter { it.status.isAvailable }

                        // An order with no available tickets reports false, not true.
                        if (availableTickets.isEmpty()) {
                            false
                        } else {
                            // True as soon as one available ticket is not activated. For example,
                            // tickets with Available and Requested refunds give true.
                            availableTickets.any { isRefundActivated(it.refund).not() }
                        }
                    }
                    else -> isRefundActivated(order.refund).not()
                }

            Result(
                Response(
                    hasNonRefundedTickets
                )
            )
        }
    }
}
