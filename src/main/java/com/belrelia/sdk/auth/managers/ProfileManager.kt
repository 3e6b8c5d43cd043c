package com.belrelia.sdk.auth.managers

import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.models.AXSUserProfile
import java.net.HttpCookie

/**
 * Holds the signed-in user's profile, kept in the SDK's cache; null while no user is signed in.
 */
class ProfileManager(private val cacheManager: CacheManager) {

    fun getProfile(): AXSUserProfile? = cacheManager.userProfile
}

// Formats the cookie as name=value followed by its domain and path.
private fun HttpCookie.toCookieString() =
    "${name}=${value}; Domain=${domain}; Path=${path}"
