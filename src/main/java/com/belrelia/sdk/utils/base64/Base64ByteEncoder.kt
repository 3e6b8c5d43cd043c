/*
 * Base64-encodes bytes through Android's Base64 with NO_WRAP, giving single-line output.
 */
package com.belrelia.sdk.utils.base64

import android.util.Base64

class Base64ByteEncoder : ByteEncoder {
    override fun encodeToString(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
