/*
 * Turns strings into black-and-white Bitmaps with ZXing: CODE_128 barcodes for seats and QR codes
 * for tickets and mobile IDs. Each generator encodes the data into a BitMatrix, then converts it
 * to pixels with the private toBitmap extension. When the BrandingManager asks for it, a white
 * disc and a logo are drawn over the center of the ticket QR. Mobile ID QRs reuse the ticket QR
 * path once MobileIdDataGenerator has produced non-blank data.
 */
package com.belrelia.sdk.repositories.impl.barcode

import com.belrelia.sdk.core.utils.barcode.MobileIdDataGenerator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.belrelia.sdk.repositories.barcode.BarcodeGenerator
import com.belrelia.sdk.repositories.branding.BrandingManager
import com.belrelia.sdk.repositories.impl.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

internal class BarcodeGeneratorImpl(private val context: Context,
                                    private val mobileIdDataGenerator: MobileIdDataGenerator,
                                    private val brandingManager: BrandingManager,
                                    private val config: Config = Config()) : BarcodeGenerator {
    /**
     * Sizes are in pixels, and margins is the quiet-zone hint passed to ZXing, 0 by default.
     */
    data class Config(val margins: Int = 0,
                      val ticketBarcodeSize: Int = 400,
                      val seatBarcodeHeight: Int = 128,
                      val overlayWidth: Int = 100,
                      val overlayHeight: Int = 100,
                      val overlayBackgroundRadius: Float = 62f) {
        /**
         * Recomputed on every read from the system display width, for example 1080 px × 1.2 = 1296
         * px.
         */
        val seatBarcodeWidth: Int get() =  (Resources.getSystem().displayMetrics.widthPixels * 1.2).toInt()
    }

    override fun generateSeatBarcode(data: String): Bitmap {
        // The ZXing encode call throws WriterException when the data cannot be encoded, and this
        // method does not catch it.
        val bitMatrix = MultiFormatWriter().encode(data, BarcodeFormat.CODE_128, config.seatBarcodeWidth,
            config.seatBarcodeHeight, mapOf(EncodeHintType.MARGIN to config.margins)
        )
        return bitMatrix.toBitmap()
    }

    override fun generateTicketQR(data: String): Bitmap {
        // Level H error correction lets the QR still decode with its center hidden under the logo
        // overlay.
        val hintsMap = mapOf(EncodeHintType.MARGIN to config.margins, EncodeHintType.ERROR_CORRECTION
            to ErrorCorrectionLevel.H)
        val bitMatrix = MultiFormatWriter().encode(data, BarcodeFormat.QR_CODE, config.ticketBarcodeSize,
            config.ticketBarcodeSize, hintsMap
        )
        val barcode = bitMatrix.toBitmap()
        return if (brandingManager.isAxsBrandingRequired) {
            val bitmap = Bitmap.createBitmap(barcode)
            Canvas(bitmap).apply {
                val logoBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.axs_logo_qr)
                // This is the center coordinate, 400 / 2 = 200 by default, so the 100×100 logo box
                // runs from 150 to 250 on both axes.
                val rectF = config.ticketBarcodeSize / 2f
                val left = rectF - (config.overlayWidth / 2f)
                val top = rectF - (config.overlayHeight / 2f)
                val right = left + config.overlayWidth
                val bottom = top + config.overlayHeight
                val dstRectF = RectF(left, top, right, bottom)
                // The white disc is drawn before the logo, so the logo sits on a plain background
                // instead of on QR modules.
                drawCircle(rectF, rectF, config.overlayBackgroundRadius, Paint().apply {
                    color = Color.WHITE
                    style = Paint.Style.FILL
                })
                drawBitmap(logoBitmap, null, dstRectF, null)
            }
            bitmap
        } else {
            barcode
        }
    }

    /**
     * Returns null, and draws no QR, when the generator gives null or a blank string.
     */
    override fun generateMobileIdQR(memberId: Long, mobileId: Long): Bitmap? =
        mobileIdDataGenerator.generateMobileIdData(memberId, mobileId)?.ifBlank { null }?.let { generateTicketQR(it) }

    private fun BitMatrix.toBitmap(): Bitmap {
        val width = width
        val height = height
        // RGB_565 has no alpha channel, which is enough because only black and white pixels are
        // written.
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val pixels = IntArray(width*height)

        for (y in 0 until height) {
            // Pixels are stored row-major, so pixel (x, y) lands at index y × width + x.
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (get(x, y)) Color.BLACK else Color.WHITE
            }
        }

        bmp.setPixels(pixels, 0, width, 0, 0, width, height)
        return bmp
    }
}
