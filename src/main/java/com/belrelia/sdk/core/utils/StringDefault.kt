/*
 * Returns the same stored, possibly null String on every call.
 */
package com.belrelia.sdk.core.utils

class StringDefault(private val defaultValue: String?) : () -> String? {
    override fun invoke(): String? {
        return defaultValue
    }
}
