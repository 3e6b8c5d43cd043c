/*
 * Puts a nullable String under a key in a SharedPreferences editor and returns the editor; on
 * Android a null value acts like removing the key.
 */
package com.belrelia.sdk.core.utils

import android.content.SharedPreferences

object StringPutter : SharedPrefsDelegate.Companion.Putter<String?> {
    override fun invoke(p1: SharedPreferences.Editor, p2: String, p3: String?): SharedPreferences.Editor {
        return p1.putString(p2, p3)
    }
}
