package com.belrelia.sdk.core.api.barcode

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Base64
import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.core.api.user.UserRepository
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.core.models.flashseats.User
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

internal class BarcodeRepository(
    private val userRepositoryProvider: () -> UserRepository,
    private val sdkConfigProvider: () -> AXSSDK.Config
) {

    /**
     * Generate a Bitmap that represents the mobile ticket for the specified ticket.
     */
    fun generateETicketQR(ticket: AXSTicket): Bitmap? {
        return ticket.barcode?.let { generateTicketQR(it) }
    }

    /**
     * Generate a Bitmap that represents the mobile id for the specified Flash order.
     */
    fun generateMobileIdQR(order: AXSOrder): Bitmap? {
        // Only Flash orders carry a mobile id QR; any other system, or a missing member or mobile
        // id, returns null.
        if (order.system != AXSOrder.System.Flash) return null
        val memberId = order.memberId ?: return null
        val mobileId = order.mobileId ?: return null
        return generateMobileIdQR(memberId, mobileId)
    }

    /**
     * Generate a Bitmap that represents the digital wallet for the specified user, or for the linked
     * Flash user whose e-mail matches the current profile when no user is given.
     */
    fun generateMobileIdQR(user: User? = null): Bitmap? {
        // An explicit user wins; otherwise the first linked Flash user whose e-mail equals the
        // profile e-mail is used, and no profile e-mail means null.
        return (user ?: userRepositoryProvider().profile?.email?.let { email ->
            userRepositoryProvider().linkedFlashUsers?.firstOrNull { it.email == email }
        })?.let { generateMobileIdQR(it.memberId, it.mobileId) }
    }

    fun generateMobileIdQR(memberId: Long, mobileId: Long): Bitmap? {
        val data = generateMobileIdData(memberId, mobileId)
        // Null or blank payloads yield no bitmap rather than an empty QR code.
        if (data.isNullOrBlank()) return null
        return generateTicketQR(data)
    }

    /**
     * Generate a Bitmap that represents the flash barcode for the specified digital seat.
     */
    fun generateDigitalSeatBarcode(flashBarcode: String?): Bitmap? {
        return flashBarcode?.let { generateSeatBarcode(it) }
    }

    private fun generateMobileIdData(memberId: Long, mobileId: Long): String? {
        val shortClientId = sdkConfigProvider().shortClientId
        // Milliseconds times 10,000 gives 100-nanosecond ticks, offset by TICKS_AT_EPOCH so the
        // count starts at TICKS_AT_EPOCH rather than at the Unix epoch.
        val now = (System.currentTimeMillis() * 10000) + TICKS_AT_EPOCH
        // Each value is byte-reversed before being written, so the big-endian ByteBuffer ends up
        // holding little-endian bytes.
        val flippedMemberId = memberId.reverseBytes()
        val flippedMobileId = mobileId.reverseBytes()
        val flippedNow = now.reverseBytes()
        val flippedClientId = shortClientId.reverseBytes()
        // The hashed buffer holds exactly three longs (8 bytes each); the client id is not part of
        // the hash input.
        val data = ByteBuffer.allocate(24).also {
            it.putLong(flippedMemberId)
            it.putLong(flippedMobileId)
            it.putLong(flippedNow)
        }
        // If MD5 is unavailable, the hash is null and the encoded result follows from encoding a
        // null array.
        val hashed = try {
            MessageDigest.getInstance("MD5").digest(data.array())
        } catch (e: NoSuchAlgorithmException) {
            null
        }
        return Base64.encodeToString(hashed?.let {
            // mobile id (8) + ticks (8) + MD5 digest (16) + client id (4) fill 36 of the 40 bytes,
            // whose last 4 stay zero, as MobileIdDataGenerator writes them; the same flipped values
            // used in the hash must be written here.
            ByteBuffer.allocate(40)
                .also { buffer ->
                    buffer.putLong(flippedMobileId)
                    buffer.putLong(flippedNow)
                    buffer.put(it)
                    buffer.putInt(flippedClientId)
                }.array()
        }, Base64.NO_WRAP)
    }

    private fun generateTicketQR(data: String): Bitmap {
        val matrix = MultiFormatWriter().encode(
            data,
            BarcodeFormat.QR_CODE,
            TICKET_QR_BARCODE_SIZE,
            TICKET_QR_BARCODE_SIZE,
            mapOf(EncodeHintType.MARGIN to BARCODE_MARGINS)
        )
        return matrix.toBitmap()
    }

    private fun generateSeatBarcode(data: String): Bitmap {
        val matrix = MultiFormatWriter().encode(
            data,
            BarcodeFormat.CODE_128,
            TICKET_SEAT_BARCODE_WIDTH,
            TICKET_SEAT_BARCODE_HEIGHT,
            mapOf(EncodeHintType.MARGIN to BARCODE_MARGINS)
        )
        return matrix.toBitmap()
    }

    private fun BitMatrix.toBitmap(): Bitmap {
        val w = width
        val h = height
        // RGB_565 is enough because only pure black and white pixels are written.
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)
        val pixels = IntArray(w * h)
        var offset: Int
        for (y in 0 until h) {
            // Pixels are stored row-major, so row y starts at y * width.
            offset = y * w
            for (x in 0 until w) {
                pixels[offset + x] = if (get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }

    companion object {
        private const val TICKET_QR_BARCODE_SIZE = 400
        private const val TICKET_SEAT_BARCODE_WIDTH = 224
        private const val TICKET_SEAT_BARCODE_HEIGHT = 32
        /**
         * A margin of 0 removes the quiet zone, so the bitmap is the code area alone.
         */
        private const val BARCODE_MARGINS = 0
        private const val TICKS_AT_EPOCH = 621355968000000000L
    }
}
