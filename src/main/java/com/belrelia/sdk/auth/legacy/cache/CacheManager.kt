/*
 * Stores one string, the auth OTP cookie, in the preferences of the given storage provider.
 */
package com.belrelia.sdk.auth.legacy.cache

import com.belrelia.sdk.cache.CacheStorageProvider
import com.belrelia.sdk.utils.SharedPrefsDelegate

internal class CacheManager(cacheStorageProvider: CacheStorageProvider) {

    companion object {
        private const val KEY_AUTH_OTP_COOKIE = "com.axssdk.auth.otp.cookie"
    }

    /**
     * Reads and writes go through SharedPrefsDelegate with the provider's prefs and
     * KEY_AUTH_OTP_COOKIE, with the given default.
     */
    var authOtpCookie: String? by SharedPrefsDelegate.ofString(
        cacheStorageProvider.prefs,
        KEY_AUTH_OTP_COOKIE,
        ""
    )
}
