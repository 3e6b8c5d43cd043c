/*
 * Turns a byte array into a string; Base64ByteEncoder implements it with Android's Base64.
 */
package com.belrelia.sdk.utils.base64

interface ByteEncoder {
    fun encodeToString(bytes: ByteArray): String
}
