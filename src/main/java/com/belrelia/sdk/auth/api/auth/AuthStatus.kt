/*
 * An authentication outcome is authenticated, unauthorized, or blocked by a set of pending
 * requirements.
 */
package com.belrelia.sdk.auth.api.auth

sealed class AuthStatus {
    object Authenticated : AuthStatus()

    data class HasPendingRequirements(
        val requirements: Set<AXSAuthRequirement>
    ) : AuthStatus()

    object Unauthorized : AuthStatus()
}
