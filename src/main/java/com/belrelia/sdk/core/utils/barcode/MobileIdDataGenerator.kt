/*
 * Builds the time-stamped payload for a mobile ID QR code: the time in ticks, the mobile id, an
 * MD5 hash over both ids and the time, and the short client id, packed into bytes and encoded to a
 * string. Each number is byte-reversed before a big-endian ByteBuffer write, so it is stored
 * little-endian. Since the time is included, each call gives a different result.
 */
package com.belrelia.sdk.core.utils.barcode

import com.belrelia.sdk.utils.tryOrNull
import com.belrelia.sdk.utils.base64.Base64ByteEncoder
import com.belrelia.sdk.utils.base64.ByteEncoder
import com.belrelia.sdk.core.utils.time.SystemTimeProvider
import com.belrelia.sdk.core.utils.time.TimeProvider
import java.nio.ByteBuffer
import java.security.MessageDigest

class MobileIdDataGenerator(
    private val shortClientId: Int,
    private val timeProvider: TimeProvider = SystemTimeProvider(),
    private val encoder: ByteEncoder = Base64ByteEncoder()
) {
    /**
     * Generates the data to be encoded into a Mobile ID QR code.
     */
    fun generateMobileIdData(memberId: Long, mobileId: Long) : String? {
        // Milliseconds times 10000 gives units of 100 ns, offset by TICKS_AT_EPOCH.
        val dotnetNow = TICKS_AT_EPOCH + (timeProvider.getCurrentTimeInMillis() * 10000)

        val swappedMemberId: Long = java.lang.Long.reverseBytes(memberId)
        val swappedMobileId: Long = java.lang.Long.reverseBytes(mobileId)
        val swappedTime: Long = java.lang.Long.reverseBytes(dotnetNow)
        val swappedClientId: Int = Integer.reverseBytes(shortClientId)

        // The hash input is 24 bytes: member id, mobile id and time, 8 bytes each.
        val memberHeaderBuffer = ByteBuffer.allocate(24)
        memberHeaderBuffer.putLong(swappedMemberId)
        memberHeaderBuffer.putLong(swappedMobileId)
        memberHeaderBuffer.putLong(swappedTime)

        return tryOrNull {
            MessageDigest.getInstance("MD5").digest(memberHeaderBuffer.array())
        }?.let { md5Hash ->
            val mobileIdBuffer = ByteBuffer.allocate(40)
            // Layout is mobile id 8, time 8, digest 16, client id 4, so 36 of the 40 bytes are
            // written and the last 4 stay zero; the member id appears only inside the hash.
            mobileIdBuffer.putLong(swappedMobileId)
            mobileIdBuffer.putLong(swappedTime)
            mobileIdBuffer.put(md5Hash)
            mobileIdBuffer.putInt(swappedClientId)

            mobileIdBuffer.array()
        }?.let { arrayBytes ->
            encoder.encodeToString(arrayBytes)
        }
    }

    companion object {
        private const val TICKS_AT_EPOCH = 621355968000000000
    }
}
