/*
 * Writes a Boolean under a key into a SharedPreferences editor and returns that editor so calls
 * can chain.
 */
package com.belrelia.sdk.core.utils

import android.content.SharedPreferences

object BoolPutter : SharedPrefsDelegate.Companion.Putter<Boolean> {
    override fun invoke(p1: SharedPreferences.Editor, p2: String, p3: Boolean): SharedPreferences.Editor {
        return p1.putBoolean(p2, p3)
    }
}
