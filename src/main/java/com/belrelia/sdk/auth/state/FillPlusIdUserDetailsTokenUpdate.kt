/*
 * Returns a copy of an auth state whose token is replaced by the given access token, wrapped as a
 * temporary token. Every other field is kept.
 */
package com.belrelia.sdk.auth.state

import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.auth.models.AXSAccessToken

internal class FillPlusIdUserDetailsTokenUpdate(private val token: AXSAccessToken)
    : Function1<AuthStateManager.State, AuthStateManager.State> {
    override fun invoke(it: AuthStateManager.State): AuthStateManager.State {
        return it.copy(token = AXSTempToken.AccessToken(token))
    }
}
