/*
 * Passes a click on a shared-order row to the view model with that row's order, and unbound rows
 * do nothing.
 */
package com.belrelia.sdk.ui.template.tickets

import android.view.View

internal class SharedOrderClickListener(
    private val holder: AXSYourTicketsView.SharedOrderListHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.itemData?.let {
            holder.ticketsView.model.sharedOrderClicked(it.order)
        }
    }
}
