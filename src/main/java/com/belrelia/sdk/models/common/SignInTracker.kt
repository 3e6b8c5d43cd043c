package com.belrelia.sdk.models.common

import com.belrelia.sdk.models.AXSUserProfile

/**
 * Told when a user has signed in, with the profile they signed in to.
 */
interface SignInTracker {
    fun onSignedIn(profile: AXSUserProfile)
}
