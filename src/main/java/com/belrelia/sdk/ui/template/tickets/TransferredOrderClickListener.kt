/*
 * Sends a click on a transferred-order row to the view model with the row's order, pending flag,
 * transferred tickets and recipient.
 */
package com.belrelia.sdk.ui.template.tickets

import android.view.View

internal class TransferredOrderClickListener(
    private val holder: AXSYourTicketsView.TransferredOrderListHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Rows with no bound data are ignored.
        val orderInfo = holder.itemData ?: return

        holder.ticketsView.model.transferredOrderClicked(
            order = orderInfo.order,
            pending = orderInfo.pending,
            axsTickets = orderInfo.transferredTickets,
            recipient = orderInfo.forwardedTo
        )
    }
}
