package com.belrelia.sdk.repositories.barcode

import android.graphics.Bitmap
import com.belrelia.sdk.tickets.barcode.AXSBarcodeError
import com.belrelia.sdk.models.AXSResult
import com.belrelia.sdk.models.AXSTicket

/**
 * Wraps bitmap generation in AXSResult so callers get AXSBarcodeError.Unknown instead of null when
 * a code cannot be produced.
 */
interface BarcodeRepository {
    /**
     * Generate a bar code bitmap instance for the digital ticket seat
     * @param flashBarcode barcode String from the ticket object
     * @return Barcode as bitmap
     */
    fun generateDigitalSeatBarcode(flashBarcode: String): Bitmap

    /**
     * Generate a QR bitmap instance for the e-ticket
     * @param ticket Ticket object
     * @return QR barcode as bitmap or null
     */
    fun generateETicketQR(ticket: AXSTicket): AXSResult<Bitmap, AXSBarcodeError>

    /**
     * Generate a QR bitmap instance for the ticket qr code
     * @param memberId member's id
     * @param mobileId member's mobile id
     * @return QR barcode as bitmap or null
     */
    fun generateMobileIdQR(memberId: Long, mobileId: Long): AXSResult<Bitmap, AXSBarcodeError>
}
