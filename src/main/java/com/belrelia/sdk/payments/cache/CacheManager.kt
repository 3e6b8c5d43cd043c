package com.belrelia.sdk.payments.cache

import com.belrelia.sdk.auth.providers.SignOutTracker
import com.belrelia.sdk.cache.CacheStorageProvider
import com.belrelia.sdk.payments.models.AXSForm1099Data
import com.belrelia.sdk.utils.SharedPrefsDelegate.Companion.ofGson
import com.google.gson.Gson

/**
 * Keeps payments data in the SDK's shared preferences and clears it on sign-out.
 *
 * Ref: [CacheStorageProvider]
 */
internal class CacheManager(
    cacheStorageProvider: CacheStorageProvider
) : SignOutTracker {

    private val gson = Gson()

    /**
     * Stored as Gson JSON under a fixed key; a missing entry reads back as null, meaning no 1099
     * status has been cached yet.
     */
    var form1099Data: AXSForm1099Data? by cacheStorageProvider.prefs.ofGson(
        "com.axssdk.account.form1099",
        gson,
        defaultProvider = { null }
    )

    /**
     * Clearing on sign-out keeps one user's 1099 status and tooltip count from carrying over to
     * the next account.
     */
    override fun onSignedOut() {
        form1099Data = null
    }
}
