/*
 * Handles a share tap in a ticket row. It passes the context, the details view's root view, the
 * order captured at construction and the row's item to the seat locator helper.
 */
package com.belrelia.sdk.ui.template.tickets.details

import android.content.Context
import android.view.View
import com.belrelia.sdk.models.AXSOrder

/**
 * A named [View.OnClickListener] for share-seat-locator click listeners inside
 * [AXSMobileIdTicketDetailsView.MobileIdTicketViewHolder].
 */
class ShareSeatLocatorClickListener(
    private val holder: AXSMobileIdTicketDetailsView.MobileIdTicketViewHolder,
    private val context: Context,
    private val order: AXSOrder?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Nothing is shared while the holder has no item; a null order is still passed through
        // unchanged.
        holder.itemData?.let { item ->
            holder.detailsView.seatLocatorHelper.shareSeatLocator(context, holder.detailsView.binding.root, order, item)
        }
    }
}
