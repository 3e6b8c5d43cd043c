package com.belrelia.sdk.auth.state

import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.auth.models.AXSAccessToken

/**
 * Updates the [AuthStateManager.State.token] to the given [AXSAccessToken].
 *
 * @property token The [AXSAccessToken] to set as the new token in the state.
 */
internal class ContinueUserSessionTokenUpdate(private val token: AXSAccessToken)
    : Function1<AuthStateManager.State, AuthStateManager.State> {
    override fun invoke(it: AuthStateManager.State): AuthStateManager.State {
        // Replaces only the token, wrapped as a temporary access token; every other state field is
        // copied unchanged.
        return it.copy(token = AXSTempToken.AccessToken(token))
    }
}
