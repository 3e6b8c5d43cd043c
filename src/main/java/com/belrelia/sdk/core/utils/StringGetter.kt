package com.belrelia.sdk.core.utils

import android.content.SharedPreferences

/**
 * StringGetter.invoke(sharedPreferences, key, defaultValue)
 * IntGetter.invoke(sharedPreferences, key, defaultValue)
 * BoolGetter.invoke(sharedPreferences, key, defaultValue)
 * LongGetter.invoke(sharedPreferences, key, defaultValue)
 */

object StringGetter: SharedPrefsDelegate.Companion.Getter<String?> {
    /**
     * Returns p3 only when the key is absent; a stored non-string throws ClassCastException.
     */
    override fun invoke(p1: SharedPreferences, p2: String, p3: String?): String? {
        return p1.getString(p2, p3)
    }
}
