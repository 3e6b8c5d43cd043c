/*
 * Forwards a click on an available-order row to the view model, ignoring rows that have no bound
 * order.
 */
package com.belrelia.sdk.ui.template.tickets

import android.view.View

internal class AvailableOrderClickListener(
    private val holder: AXSYourTicketsView.AvailableOrderListHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        val order = holder.itemData?.order ?: return
        holder.ticketsView.model.availableOrderClicked(order)
    }
}
