package com.belrelia.android.cache

import android.content.Context
import com.belrelia.sdk.core.utils.SharedPrefsDelegate

/**
 * The app's cached settings, kept across launches.
 */
class CacheManager(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Whether search uses the unified search API; off unless turned on.
     */
    var unifiedSearchEnabled: Boolean by SharedPrefsDelegate.ofBool(prefs, "search.unifiedSearchEnabled", false)

    companion object {
        private const val PREFS_NAME = "com.belrelia.android.cache"
    }
}
