package com.belrelia.sdk.core.utils

import android.content.SharedPreferences

/**
 * StringGetter.invoke(sharedPreferences, key, defaultValue)
 * IntGetter.invoke(sharedPreferences, key, defaultValue)
 * BoolGetter.invoke(sharedPreferences, key, defaultValue)
 * LongGetter.invoke(sharedPreferences, key, defaultValue)
 */

object BoolGetter : SharedPrefsDelegate.Companion.Getter<Boolean> {
    /**
     * Returns p3 when key p2 is absent; Android throws ClassCastException if the stored value is
     * not a boolean.
     */
    override fun invoke(p1: SharedPreferences, p2: String, p3: Boolean): Boolean {
        return p1.getBoolean(p2, p3)
    }
}
