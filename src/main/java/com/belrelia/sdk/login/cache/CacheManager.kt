package com.belrelia.sdk.login.cache

import com.belrelia.sdk.cache.CacheStorageProvider
import com.belrelia.sdk.utils.SharedPrefsDelegate
import com.google.gson.Gson

/**
 * Keeps the login token in shared preferences instead of in memory.
 * */
internal class CacheManager(cacheStorageProvider: CacheStorageProvider) {
    private val gson = Gson()

    /**
     * The token persists across restarts; an empty string means no token is stored.
     */
    var loginToken: String by SharedPrefsDelegate.ofString(
        cacheStorageProvider.prefs,
        "com.axssdk.identity.token",
        "",
        true
    )
}
