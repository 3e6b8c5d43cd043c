package com.belrelia.sdk.auth.providers

/**
 * Told by the auth plugin when the user has signed out, so that a plugin drops what it kept for that
 * user.
 */
interface SignOutTracker {
    fun onSignedOut()
}
