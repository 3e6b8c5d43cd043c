/*
 * Holds an optional legacy access token, a login type and an integer client id.
 */
package com.belrelia.sdk.auth.api.token.jwt

import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.auth.state.AXSLoginType

data class TokenClaims(
    val legacyToken: AXSAccessToken?,
    val loginType: AXSLoginType,
    val axsClientId: Int,
)
