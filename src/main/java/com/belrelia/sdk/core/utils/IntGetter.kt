/*
 * Reads an Int for a key from SharedPreferences, returning the given default when the key is
 * absent.
 */
package com.belrelia.sdk.core.utils

import android.content.SharedPreferences

object IntGetter : SharedPrefsDelegate.Companion.Getter<Int> {
    override fun invoke(p1: SharedPreferences, p2: String, p3: Int): Int {
        return p1.getInt(p2, p3)
    }
}
