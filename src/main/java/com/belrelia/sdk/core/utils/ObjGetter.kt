/*
 * Loads the stored string for a key, null when it is missing, and returns whatever the
 * deserializer makes of it.
 */
package com.belrelia.sdk.core.utils

import android.content.SharedPreferences

class ObjGetter(private val deserializer: (String?) -> Any?) : SharedPrefsDelegate.Companion.Getter<Any?> {
    override fun invoke(p1: SharedPreferences, p2: String, p3: Any?): Any? {
        return deserializer(p1.getString(p2, null))
    }
}
