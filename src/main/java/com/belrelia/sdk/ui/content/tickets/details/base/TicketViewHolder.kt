/*
 * Binds one ticket of an order into a shared details layout, which subclasses supply through
 * getBaseBinding. bind sets the visibility and text of the price code, VIP icon, listed marker,
 * neighborhood, seat description, entrance info, refund status and fan club id, using both the
 * ticket and its order. Overriding seatLocationVisible hides the seat location for a ticket and
 * also drops its seat description. Refund status comes from the ticket for Flash orders and from
 * the order otherwise, and is then mapped to a string resource.
 */
package com.belrelia.sdk.ui.content.tickets.details.base

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder
import com.belrelia.sdk.ui.base.utils.ext.ColorUtils
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import com.belrelia.sdk.ui.databinding.AxsTicketsBaseTicketDetailsItemBinding

abstract class TicketViewHolder(
    parent: ViewGroup,
    @LayoutRes layout: Int,
    private val context: Context,
    private val order: AXSOrder,
    private val fanclubMemberIdEnabled: Boolean = false
) : SimpleViewHolder<AXSTicket>(layout, parent) {

    abstract fun getBaseBinding(): AxsTicketsBaseTicketDetailsItemBinding

    override fun bind(item: AXSTicket) {
        super.bind(item)

        with(getBaseBinding()) {
            // Passes the per-ticket flag so the detail view can omit the seat location.
            axsTicketDetailsItemTicketDetail.fromTicket(item, seatLocationVisible(item))
            axsTicketDetailsItemTicketDetail.marqueeSection()

            val hasPriceCode = !item.priceCode.isNullOrEmpty()
            axsTicketDetailsItemPriceCode.makeVisibleOrGone(hasPriceCode)
            // The VIP icon needs a price code as well as the VIP flag.
            axsTicketDetailsItemVipIcon.makeVisibleOrGone(hasPriceCode && item.isVip)
            axsTicketDetailsItemPriceCode.text = item.priceCode

            val listed = item.status == AXSTicket.Status.Listed
            axsTicketDetailsItemListed.makeVisibleOrGone(listed)
            // The separator appears only when both the listed marker and the price code are shown.
            axsTicketDetailsItemListedSeparator.makeVisibleOrGone(listed && hasPriceCode)

            axsTicketDetailsItemNeighborghood.makeVisibleOrGone(!item.neighborhood.isNullOrEmpty())
            axsTicketDetailsItemNeighborghood.text = item.neighborhood

            // A hidden seat location gives an empty description, which hides the view below.
            val seatDescription = if (seatLocationVisible(item)) {
                SeatDescriptionBuilder.buildSeatDescription(context, item, order)
            } else {
                null
            }.orEmpty()

            axsTicketDetailsItemSeatDescription.makeVisibleOrGone(seatDescription.isNotBlank())
            axsTicketDetailsItemSeatDescription.text = seatDescription

            // An unparseable color string becomes null instead of throwing. It then falls back to
            // grey and does not count as a custom color for visibility.
            val parsedEntranceInfoColor = item.entranceInfoColor
                ?.let { kotlin.runCatching { Color.parseColor(it) }.getOrNull() }
            val entranceInfoColor = parsedEntranceInfoColor
                ?: ContextCompat.getColor(context, R.color.axs_grey_100)
            axsTicketDetailsItemEntranceInfoGroup.setBackgroundColor(entranceInfoColor)

            val hasEntranceInfo = !item.entranceInfo.isNullOrEmpty()
            // The group shows if there is entrance text or a valid custom color. For example,
            // "#FF0000" with no entrance info shows a red strip whose title and text are invisible
            // but keep their space.
            axsTicketDetailsItemEntranceInfoGroup.makeVisibleOrGone(
                hasEntranceInfo || parsedEntranceInfoColor != null
            )
            axsTicketDetailsItemEntranceInfoTitle.makeVisibleOrInvisible(hasEntranceInfo)
            axsTicketDetailsItemEntranceInfo.makeVisibleOrInvisible(hasEntranceInfo)
            axsTicketDetailsItemEntranceInfo.text = item.entranceInfo

            // Picks a text color that contrasts with the background: white on dark colors, dark
            // grey otherwise.
            val entranceInfoTextColor =
                if (ColorUtils.isDark(entranceInfoColor)) R.color.axs_white else R.color.axs_grey_800
            val textColor = ContextCompat.getColor(context, entranceInfoTextColor)
            axsTicketDetailsItemEntranceInfoTitle.setTextColor(textColor)
            axsTicketDetailsItemEntranceInfo.setTextColor(textColor)

            // Flash orders carry a refund per ticket; other orders use one refund for the whole
            // order.
            val ticketRefundStatus = if (order.system == AXSOrder.System.Flash) {
                getRefundStatus(item.refund)
            } else {
                getRefundStatus(order.refund)
            }

            axsTicketDetailsItemRefund.makeVisibleOrGone(ticketRefundStatus != null)
            // Sets text from the resource id only when a status was mapped.
            ticketRefundStatus?.also(axsTicketDetailsItemRefund::setText)

            // fan club membership
            val membershipId = order.fanclubMembershipId
                ?.takeIf { fanclubMemberIdEnabled && it.isNotBlank() }
            // The id shows only when the feature flag is on and the membership id is not blank.
            getBaseBinding().axsTicketDetailsFanClubId.makeVisibleOrGone(membershipId != null)
            membershipId?.let {
                getBaseBinding().axsTicketDetailsFanClubId.text =
                    context.getString(R.string.axs_ticket_detail_fanclub_membership, it)
            }
        }
    }

    open fun seatLocationVisible(@Suppress("UNUSED_PARAMETER") ticket: AXSTicket) = true

    /**
     * A null refund, a null status or any unlisted status returns null, which hides the refund
     * view. Requested and Pending share one message, and all three donation statuses share
     * another.
     */
    private fun getRefundStatus(refund: AXSRefund?): Int? {
        val status = refund?.status
        val statusDescription =
            when (status) {
                AXSRefund.Status.Requested, AXSRefund.Status.Pending -> R.string.axs_your_tickets_order_refund_pending
                AXSRefund.Status.Refunded -> R.string.axs_your_tickets_order_refund_approved
                AXSRefund.Status.Error -> R.string.axs_your_tickets_order_refund_problem
                AXSRefund.Status.DonationPending,
                AXSRefund.Status.DonationProcessed,
                AXSRefund.Status.DonationApproved,
                -> R.string.axs_your_tickets_order_refund_donated
                else -> null
            }
        return statusDescription
    }
}
