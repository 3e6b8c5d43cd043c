/*
 * Keeps the user's 1099 data as Gson JSON in shared preferences under a fixed key, with null as
 * the default when nothing is stored. It writes null to that data when sign-out is reported.
 */
package com.belrelia.sdk.form1099.cache

import com.belrelia.sdk.auth.providers.SignOutTracker
import com.belrelia.sdk.cache.CacheStorageProvider
import com.belrelia.sdk.form1099.models.AXSForm1099Data
import com.belrelia.sdk.utils.SharedPrefsDelegate
import com.google.gson.Gson

internal class CacheManager(
    cacheStorageProvider: CacheStorageProvider,
) : SignOutTracker {
    private val gson = Gson()
    var form1099Data: AXSForm1099Data? by SharedPrefsDelegate.ofGson(
        cacheStorageProvider.prefs,
        "com.axssdk.account.form1099",
        gson,
    ) { null }

    override fun onSignedOut() {
        form1099Data = null
    }
}
