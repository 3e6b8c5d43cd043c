package com.belrelia.sdk.ui.content.tickets.details.base.helpers

import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.core.utils.secondsAgo
import com.belrelia.sdk.managers.user.tickets.refund.TicketsRefundManager
import com.belrelia.sdk.models.AXSEventTicketingStatus
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.ui.content.tickets.details.base.CommonScreenState
import com.belrelia.sdk.usecases.user.profile.form1099.Is1099FormRequired
import com.belrelia.sdk.usecases.user.tickets.GetOrderHistoryUpdateDate
import com.belrelia.sdk.usecases.user.tickets.GetSellStartDate
import com.belrelia.sdk.usecases.user.tickets.GetTransferStartDate
import com.belrelia.sdk.usecases.user.tickets.IsOrderBarcodeEnabled
import com.belrelia.sdk.usecases.user.tickets.refund.DoesOrderHaveNotRefundedTickets
import com.belrelia.sdk.usecases.user.tickets.refund.GetMostImportantRefund

/**
 * What the ticket details screens offer for an order (written from its definition and its caller, the mobile ID
 * widget's model): sell (now, from a start date, or once the 1099 form is filled in), transfer from its start date,
 * the barcode, refund and donation while the order's refund allows them, and how long ago the order history was
 * loaded. Ticket operations stop once the order's refund is under way or its event is cancelled.
 */
internal class TicketDetailsStateHelper(
    private val getSellStartDate: GetSellStartDate,
    private val getTransferStartDate: GetTransferStartDate,
    private val ticketsRefundManager: TicketsRefundManager,
    private val getOrderHistoryUpdateDate: GetOrderHistoryUpdateDate,
    private val isOrderBarcodeEnabled: IsOrderBarcodeEnabled,
    private val is1099FormRequired: Is1099FormRequired,
    @Suppress("UNUSED_PARAMETER") config: AXSSDK.Config,
) {
    fun getState(order: AXSOrder, isRefundEnabled: Boolean): CommonScreenState {
        val refund = ticketsRefundManager.getMostImportantRefund(GetMostImportantRefund.Request(order)).data?.refund
        val refundOpen = isRefundEnabled && refund?.status == AXSRefund.Status.Available
        val sellStartDate = getSellStartDate(GetSellStartDate.Request(order)).data?.sellStartDate
        val refundAvailable = refundOpen && refund!!.allowRefund
        return CommonScreenState(
            ticketOperationsAllowed = order.event.ticketingStatus != AXSEventTicketingStatus.Cancelled &&
                ticketsRefundManager.doesOrderHaveNotRefundedTickets(DoesOrderHaveNotRefundedTickets.Request(order)).data!!.hasNonRefundedTickets,
            sellState = when {
                sellStartDate != null -> CommonScreenState.SellState.NotAvailable(sellStartDate)
                is1099FormRequired(Is1099FormRequired.Request(order.region)).data!!.isRequired -> CommonScreenState.SellState.Form1099Required
                else -> CommonScreenState.SellState.Available
            },
            transferStartDate = getTransferStartDate(GetTransferStartDate.Request(order)).data?.transferStartDate,
            barcodeAvailable = isOrderBarcodeEnabled(IsOrderBarcodeEnabled.Request(order)).data!!.isEnabled,
            donateAvailable = refundOpen && refund!!.allowDonate,
            refundAvailable = refundAvailable,
            refundDeadlineSupported = refundAvailable,
            lastUpdatedIn = getOrderHistoryUpdateDate(GetOrderHistoryUpdateDate.Request()).data?.date?.secondsAgo(),
        )
    }
}
