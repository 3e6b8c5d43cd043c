package com.belrelia.sdk.repositories.barcode

import android.graphics.Bitmap

/**
 * Turns ticket and mobile ID strings into bitmaps; implementations render seat codes as linear bar
 * codes and ticket codes as QR codes.
 */
interface BarcodeGenerator {
    /**
     * Creates a bar code bitmap as [Bitmap] object for a seat.
     * @param data The [String] bar code (flashbarcode)
     * @return The [Bitmap] object representation of bar code
     */
    fun generateSeatBarcode(data: String): Bitmap

    /**
     * Creates a QR code as a [Bitmap] from a [String]
     * @param data the [String] to use for generating the QR code
     * @return The [Bitmap] object representation of QR code
     */
    fun generateTicketQR(data: String): Bitmap

    /**
     * Generate a bar code bitmap instance for the ticket qr code
     * @param memberId member's id
     * @param mobileId member's mobile id
     * @return QR barcode as bitmap or null
     */
    fun generateMobileIdQR(memberId: Long, mobileId: Long): Bitmap?
}
