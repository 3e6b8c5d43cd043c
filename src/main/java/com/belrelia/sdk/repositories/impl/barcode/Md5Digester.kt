/*
 * Returns the MD5 digest of the buffer's whole backing array, ignoring position and limit.
 */
package com.belrelia.sdk.repositories.impl.barcode

import com.belrelia.sdk.core.utils.barcode.MobileIdDataGenerator
import java.nio.ByteBuffer
import java.security.MessageDigest

internal class Md5Digester(private val buffer: ByteBuffer) : (MobileIdDataGenerator) -> ByteArray {
    override fun invoke(receiver: MobileIdDataGenerator): ByteArray {
        return MessageDigest.getInstance("MD5").digest(buffer.array())
    }
}
