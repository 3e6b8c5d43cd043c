package com.belrelia.sdk.cache

import android.content.Context
import android.content.SharedPreferences

/**
 * The preferences file that the SDK's caches share, so a value written by one cache under a key is
 * read by any other that uses the same key.
 */
class CacheStorageProvider(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE)

    private companion object {
        const val PREFERENCES_KEY = "com.belrelia.sdk.core.shared_preferences"
    }
}
