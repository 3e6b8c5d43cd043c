/*
 * Reads a Long for a key from SharedPreferences, returning the given default when the key is
 * absent.
 */
package com.belrelia.sdk.core.utils

import android.content.SharedPreferences

object LongGetter : SharedPrefsDelegate.Companion.Getter<Long> {
    override fun invoke(p1: SharedPreferences, p2: String, p3: Long): Long {
        return p1.getLong(p2, p3)
    }
}
