package com.belrelia.sdk.core.models

import java.util.Calendar
import java.util.Date

/**
 * The order history as of the moment given by time, with the systems whose orders could not be
 * fetched.
 */
data class AXSOrderHistory(
    /**A list of previous [AXSOrder]s. */
    val orders: List<AXSOrder>,
    val failedServices: List<AXSOrder.System>? = null,
    private val time: Long,
) {
    companion object {
        /**
         * Refund states that take an order out of the upcoming-event search; other refund states
         * leave it eligible.
         */
        val REFUND_APPROVED_STATUSES = listOf(
            AXSOrder.Refund.Status.Refunded,
            AXSOrder.Refund.Status.Donated
        )
    }

    val updated get() = Date(time)

    /**Retrieves the next upcoming event from the customer's [orders]. */
    val upcomingEvent
        get() = orders
            /**Select orders with at least 1 ticket that were not refunded or donated. */
            .filter { it.totalTicketsCount > 0 && it.refund?.status !in REFUND_APPROVED_STATUSES }
            /**Pick the earliest event starting today.
             * If there is none, fall back to the earliest event starting less than 2 days ago or later.
             * */
            .filter { it.event.startDate.isToday }
            .minByOrNull { it.event.startDate }
            ?: run {
                // Cutoff is this moment two days ago, so events that started up to two days back
                // still count.
                val today = AXSTime(Calendar.getInstance().apply {
                    add(Calendar.DATE, -2) }.time)
                orders
                    .filter { it.event.startDate > today }
                    .filter { it.totalTicketsCount > 0 && it.refund?.status !in REFUND_APPROVED_STATUSES }
                    .minByOrNull { it.event.startDate }
            }
}
