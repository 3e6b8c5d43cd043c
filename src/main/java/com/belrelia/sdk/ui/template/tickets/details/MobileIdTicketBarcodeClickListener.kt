/*
 * Handles a barcode tap in a ticket row. When the holder has item data, the details view refreshes
 * the seat barcode if the model says it needs updating; otherwise the holder shows the barcode it
 * already has.
 */
package com.belrelia.sdk.ui.template.tickets.details

import android.view.View

/**
 * A named [View.OnClickListener] for barcode click listeners inside
 * [AXSMobileIdTicketDetailsView.MobileIdTicketViewHolder].
 */
class MobileIdTicketBarcodeClickListener(
    private val holder: AXSMobileIdTicketDetailsView.MobileIdTicketViewHolder,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Taps on a row with no bound item do nothing.
        holder.itemData?.let { item ->
            val details = holder.detailsView
            if (details.model.isSeatBarcodeNeedUpdate(item)) {
                details.updateSeatBarcode(item)
            } else {
                holder.displaySeatBarcode(item)
            }
        }
    }
}
