/*
 * Starts a refresh-token request with async in the caller's scope and returns a Deferred that the
 * caller awaits for the TokenResult.
 */
package com.belrelia.sdk.auth.managers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal class RefreshAccessTokenScope(
    private val manager: AuthManager,
    private val refreshToken: String
) {
    operator fun CoroutineScope.invoke(): Deferred<Result<TokenResult>> =
        async { RefreshAccessTokenRequest(manager, refreshToken).run { invoke() } }
}
