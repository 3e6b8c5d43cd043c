/*
 * A temporary credential is exactly one of three things: none, a login hash, or an access token.
 */
package com.belrelia.sdk.auth.api.auth

import com.belrelia.sdk.auth.models.AXSAccessToken

sealed class AXSTempToken {
    object None : AXSTempToken()
    data class LoginHash(val loginHash: String) : AXSTempToken()
    data class AccessToken(val token: AXSAccessToken) : AXSTempToken()
}
