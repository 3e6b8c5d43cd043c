/*
 * Stores a Long under a key in a SharedPreferences editor and returns the editor for chaining.
 */
package com.belrelia.sdk.core.utils

import android.content.SharedPreferences

object LongPutter : SharedPrefsDelegate.Companion.Putter<Long> {
    override fun invoke(p1: SharedPreferences.Editor, p2: String, p3: Long): SharedPreferences.Editor {
        return p1.putLong(p2, p3)
    }
}
