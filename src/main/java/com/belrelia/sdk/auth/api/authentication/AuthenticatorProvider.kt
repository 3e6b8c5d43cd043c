/*
 * Chooses between two token authenticators based on whether web login is enabled.
 */
package com.belrelia.sdk.auth.api.authentication

import com.belrelia.sdk.auth.managers.WebLoginManager

internal class AuthenticatorProvider(
    private val webLoginManager: WebLoginManager,
    private val legacyAuthenticator: TokenAuthenticator,
    private val webLoginAuthenticator: TokenAuthenticator,
) {
    /**
     * Reads the flag on every call, so the result follows later changes to the setting.
     */
    fun getAuthenticator(): TokenAuthenticator {
        return if (webLoginManager.isWebLoginEnabled()) {
            webLoginAuthenticator
        } else {
            legacyAuthenticator
        }
    }
}
