/*
 * Exchanges a refresh token for a new access token through the manager's token repository and
 * packages the outcome as a TokenResult.
 */
package com.belrelia.sdk.auth.managers

import kotlinx.coroutines.CoroutineScope

internal class RefreshAccessTokenRequest(
    private val manager: AuthManager,
    private val refreshToken: String
) {
    // A failed refresh still succeeds, carrying no token but the response code
    suspend operator fun CoroutineScope.invoke(): Result<TokenResult> = manager.run {
        // The response is kept so that its responseCode can be reported in both branches.
        val response = tokenRepository.obtainNewAccessToken(refreshToken).execute()
        response.toResult().fold(
            onSuccess = {
                Result.success(TokenResult(it, response.responseCode))
            },
            onFailure = {
                Result.success(TokenResult(null, response.responseCode))
            })
    }
}
