package com.belrelia.sdk.auth.state

/**
 * Closed set of auth states; a when over it needs no else branch.
 */
public sealed class AuthState {
    public object Authorized : AuthState()
    public object Unauthorized : AuthState()
}
