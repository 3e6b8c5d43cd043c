/*
 * Authorized carries a user profile and a signedUp flag (default false); Unauthorized carries
 * nothing.
 */
package com.belrelia.sdk.auth.state

import com.belrelia.sdk.auth.models.AXSUserProfile

public sealed class AuthState {
    public data class Authorized(val user: AXSUserProfile, val signedUp: Boolean = false) : AuthState()
    public object Unauthorized : AuthState()
}
