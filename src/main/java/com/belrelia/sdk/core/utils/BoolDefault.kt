/*
 * Returns the same stored Boolean on every call, as a no-argument function.
 */
package com.belrelia.sdk.core.utils

class BoolDefault(private val defaultValue: Boolean) : () -> Boolean {
    override fun invoke(): Boolean {
        return defaultValue
    }
}
