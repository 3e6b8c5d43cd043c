/*
 * Turns strings into black-and-white bitmaps with the ZXing writer: square QR codes for tickets
 * and mobile IDs, and wide Code 128 barcodes for seats. Mobile ID data comes from the injected
 * MobileIdDataGenerator and goes through the same QR path as tickets, with null or blank data
 * giving a null bitmap. Sizes and the margin hint come from Config, and every encoded BitMatrix
 * passes through one private conversion to a bitmap.
 */
package com.belrelia.sdk.core.utils.barcode

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix

class BarcodeGenerator(
    private val mobileIdDataGenerator: MobileIdDataGenerator,
    private val config: Config = Config()
) {
    /**
     * Generates a QR code for the specified Mobile ID
     */
    fun generateMobileIdQR(memberId: Long, mobileId: Long): Bitmap? = mobileIdDataGenerator
        .generateMobileIdData(memberId, mobileId)
        .takeIf { !it.isNullOrBlank() }
        ?.let { generateTicketQR(it) }

    /**
     * Generates 128 barcode for the specified seat number
     */
    fun generateSeatBarcode(data: String): Bitmap {
        // Encoding errors from the writer are not caught here and reach the caller; the width is
        // read from Config on each call, so it follows the current screen width.
        return MultiFormatWriter()
            .encode(
                data,
                BarcodeFormat.CODE_128,
                config.seatBarcodeWidth,
                config.seatBarcodeHeight,
                mapOf(EncodeHintType.MARGIN to config.margins)
            )
            .toBitmap()
    }

    /**
     * Generates QR code for the specified string data
     */
    fun generateTicketQR(data: String): Bitmap {
        return MultiFormatWriter()
            .encode(
                data,
                BarcodeFormat.QR_CODE,
                config.ticketBarcodeSize,
                config.ticketBarcodeSize,
                mapOf(EncodeHintType.MARGIN to config.margins)
            )
            .toBitmap()
    }

    /**
     * Pixels are filled row by row into a flat array at index y * width + x; for a 400-wide matrix
     * the cell at x 5, y 2 lands at 805. RGB_565 has no alpha channel, which is enough for two
     * colours.
     */
    private fun BitMatrix.toBitmap(): Bitmap {
        val pixels = IntArray(width * height)
        val bitmap =
            Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.RGB_565
            )

        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (get(x, y)) Color.BLACK else Color.WHITE
            }
        }

        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    data class Config(
        val margins: Int = 0,
        val ticketBarcodeSize: Int = 400,
        val seatBarcodeHeight: Int = 128
    ) {
        /**
         * Computed on every read as 1.2 times the system display width, truncated: a 1080 px
         * screen gives 1296, wider than the screen itself.
         */
        val seatBarcodeWidth: Int
            get() = (Resources.getSystem().displayMetrics.widthPixels * 1.2).toInt()
    }
}
