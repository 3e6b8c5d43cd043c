/*
 * Stores an Int under a key in a SharedPreferences editor and returns the editor for chaining.
 */
package com.belrelia.sdk.core.utils

import android.content.SharedPreferences

object IntPutter : SharedPrefsDelegate.Companion.Putter<Int> {
    override fun invoke(p1: SharedPreferences.Editor, p2: String, p3: Int): SharedPreferences.Editor {
        return p1.putInt(p2, p3)
    }
}
