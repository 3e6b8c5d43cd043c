/*
 * Returns the same stored Int on every call, as a no-argument function.
 */
package com.belrelia.sdk.core.utils

class IntDefault(private val defaultValue: Int) : () -> Int {
    override fun invoke(): Int {
        return defaultValue
    }
}
