package com.belrelia.sdk.auth.providers

import com.belrelia.sdk.auth.models.AXSUserProfile

/**
 * Told by the auth plugin when a user has signed in, with the profile they signed in to (the plugins
 * bind their trackers with `bind SignInTracker::class`).
 */
interface SignInTracker {
    fun onSignedIn(profile: AXSUserProfile)
}
