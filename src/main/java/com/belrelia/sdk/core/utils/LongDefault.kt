/*
 * Returns the same stored Long on every call, as a no-argument function.
 */
package com.belrelia.sdk.core.utils

class LongDefault(private val defaultValue: Long) : () -> Long {
    override fun invoke(): Long {
        return defaultValue
    }
}
