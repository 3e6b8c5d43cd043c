package com.belrelia.sdk.ui.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.utils.sharing.ContentSharingProvider
import com.belrelia.sdk.usecases.user.tickets.mobileid.GenerateDigitalSeatLocatorQR

/**
 * Shares a ticket's digital seat locator (written from its callers in the mobile ID ticket details:
 * the widget's share button shares what the widget shows, a ticket row's share button the ticket's
 * seat locator QR).
 */
class SeatLocatorHelper internal constructor(
    private val applicationContext: Context,
    private val contentSharingProvider: ContentSharingProvider,
    private val generateDigitalSeatLocatorQR: GenerateDigitalSeatLocatorQR,
) {
    /** Shares [view] as drawn (the seat locator as the ticket details show it); nothing while it has no size. */
    fun shareSeatLocator(context: Context, view: View, order: AXSOrder?, ticket: AXSTicket) {
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        share(context, bitmap, order, ticket)
    }

    /** Shares the ticket's seat locator QR; false (nothing shared) when the ticket has no seat barcode. */
    fun shareSeatBarcode(context: Context, order: AXSOrder, ticket: AXSTicket): Boolean {
        val qr = generateDigitalSeatLocatorQR(GenerateDigitalSeatLocatorQR.Request(ticket)).data?.qrBitmap ?: return false
        share(context, qr, order, ticket)
        return true
    }

    private fun share(context: Context, bitmap: Bitmap, order: AXSOrder?, ticket: AXSTicket) {
        val seat = listOf(ticket.section, ticket.row.orEmpty(), ticket.seat).filter { it.isNotBlank() }.joinToString(" ")
        val title = applicationContext.getString(R.string.axs_mobile_id_seat_locator_share_title, order?.event?.title.orEmpty(), seat)
        contentSharingProvider.share(context, bitmap, "seat_locator_${ticket.id}", title)
    }
}
