/*
 * Maps an event's ticketing status to the texts and colour of its status badge and banner, and
 * reads the refund states of an order's tickets. The private texts lookup alone decides which
 * statuses get a badge: getInfo resolves its resource ids against a Context, and getSupportUrl
 * gives a link only for those same statuses.
 */
package com.belrelia.sdk.ui.data

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.belrelia.sdk.models.AXSEventTicketingStatus
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.ui.R

/** The badge and banner texts of an event's ticketing status, and the refund checks on tickets. */
object AXSTicketingStatusUtils {

    /**
     * Holds resolved strings and a colour int from ContextCompat.getColor, not resource ids, so it
     * is ready to show.
     */
    data class Info(val header: String, val shortDescription: String, val fullDescription: String, val color: Int)

    private class Texts(@StringRes val header: Int, @StringRes val short: Int, @StringRes val full: Int, @ColorRes val color: Int)

    /**
     * Returns null for any status not listed, such as a normal on-sale event, which then gets no
     * Info and no support URL. The postponed and rescheduled variants share one set of texts, and
     * every status but Cancelled uses the shared changed colour.
     */
    private fun texts(status: AXSEventTicketingStatus): Texts? = when (status) {
        AXSEventTicketingStatus.Cancelled -> Texts(
            R.string.axs_ticketing_status_cancelled_header, R.string.axs_ticketing_status_cancelled,
            R.string.axs_ticketing_status_cancelled_description, R.color.axs_ticketing_status_cancelled
        )
        AXSEventTicketingStatus.Postponed, AXSEventTicketingStatus.PostponedAllowSales -> Texts(
            R.string.axs_ticketing_status_postponed_header, R.string.axs_ticketing_status_postponed,
            R.string.axs_ticketing_status_postponed_description, R.color.axs_ticketing_status_changed
        )
        AXSEventTicketingStatus.Rescheduled, AXSEventTicketingStatus.RescheduledAndVenueChange -> Texts(
            R.string.axs_ticketing_status_rescheduled_header, R.string.axs_ticketing_status_rescheduled,
            R.string.axs_ticketing_status_rescheduled_description, R.color.axs_ticketing_status_changed
        )
        AXSEventTicketingStatus.Suspended -> Texts(
            R.string.axs_ticketing_status_suspended_header, R.string.axs_ticketing_status_suspended,
            R.string.axs_ticketing_status_suspended_description, R.color.axs_ticketing_status_changed
        )
        else -> null
    }

    fun getInfo(context: Context, status: AXSEventTicketingStatus): Info? = texts(status)?.let {
        Info(
            context.getString(it.header), context.getString(it.short), context.getString(it.full),
            ContextCompat.getColor(context, it.color)
        )
    }

    fun getInfo(context: Context, order: AXSOrder): Info? = getInfo(context, order.event.ticketingStatus)

    /**
     * Returns the same support link for every status that has texts, and null otherwise.
     */
    fun getSupportUrl(context: Context, status: AXSEventTicketingStatus): String? =
        texts(status)?.let { context.getString(R.string.axs_ticketing_status_support_url) }

    /**
     * True when at least one ticket has no refund, or a refund in any state but Refunded; an order
     * with no tickets gives false.
     */
    fun hasNonRefundedTickets(order: AXSOrder): Boolean =
        order.tickets.any { it.refund?.status != AXSRefund.Status.Refunded }

    /** Tickets with a refund or donation under way or done can't be sold or transferred. */
    fun isAvailableForTicketOperations(ticket: AXSTicket): Boolean =
        ticket.refund?.status.let { it == null || it == AXSRefund.Status.Unknown || it == AXSRefund.Status.Available || it == AXSRefund.Status.Error }
}
