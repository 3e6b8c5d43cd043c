/*
 * Implements AccessTokenRepository. The refresh token goes unchanged to
 * RefreshTokenApi.updateAccessToken, and an AXSCall wraps the resulting request.
 */
package com.belrelia.sdk.repositories.impl.token

import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.repositories.token.AccessTokenRepository

internal class AccessTokenApiRepository(private val api: RefreshTokenApi) : AccessTokenRepository {

    override fun obtainNewAccessToken(refreshToken: String) = AXSCall { api.updateAccessToken(refreshToken) }
}
