/*
 * Hands out TicketApi objects and builds barcode bitmaps for a ticket. The barcode's source
 * depends on order.provider. For provider 2 it is the UserManager mobile-id image for the order's
 * memberId and mobileId, and for provider 1 it is a QR code of the ticket's barcodeValue. Any
 * other provider gets null. Both kinds of image are requested at 400 by 400.
 */
package com.belrelia.sdk.core.managers.tickets

import android.graphics.Bitmap
import com.belrelia.sdk.core.entities.network.responses.GsonOrder
import com.belrelia.sdk.core.entities.network.responses.GsonTicket
import com.belrelia.sdk.core.managers.flashseats.user.UserManager
import com.belrelia.sdk.core.utils.QRUtils
import com.google.zxing.WriterException

@Deprecated("use AXSSDK.INSTANCE.getUser().getTickets")
class TicketManager {

    fun ticketApi(order: GsonOrder, ticket: GsonTicket): TicketApi {
        return TicketApi(order, ticket)
    }

    @Deprecated("use AXSSDK.INSTANCE.getBarcode")
    @Throws(WriterException::class)
    fun createMobileBarcodeImage(order: GsonOrder, ticket: GsonTicket): Bitmap? {
        return when (order.provider) {
            2 -> {
                createFlashBarcode(order)
            }

            1 -> {
                createETicketBarcode(ticket)
            }
            else -> {
                null
            }
        }
    }

    @Throws(WriterException::class)
    private fun createETicketBarcode(ticket: GsonTicket?): Bitmap? {
        // A null ticket or barcodeValue returns null without calling QRUtils; a WriterException
        // from QRUtils reaches the caller.
        val barcodeText = ticket?.barcodeValue
        return barcodeText?.let {
            QRUtils.generateBitmap(
                it,
                BARCODE_IMAGE_SIZE,
                BARCODE_IMAGE_SIZE,
                0
            )
        }
    }

    private fun createFlashBarcode(order: GsonOrder?): Bitmap? {
        // A null order yields null, and the UserManager call is skipped.
        val mobileIdBarcode: Bitmap? = order?.let {
            UserManager.getInstance().getMobileIdImage(
                BARCODE_IMAGE_SIZE, it.memberId, it.mobileId
            )
        }
        return mobileIdBarcode
    }

    companion object {
        private const val BARCODE_IMAGE_SIZE = 400
    }
}
