/*
 * Serializes a value to a string and puts it under a key, returning the editor.
 */
package com.belrelia.sdk.core.utils

import android.content.SharedPreferences

class ObjPutter(private val serializer: (Any) -> String) : SharedPrefsDelegate.Companion.Putter<Any?> {
    override fun invoke(p1: SharedPreferences.Editor, p2: String, p3: Any?): SharedPreferences.Editor {
        // A null value leaves the editor untouched, so nothing is written or removed for that key.
        return p1.apply { p3?.let { putString(p2, serializer(it)) } }
    }
}
