package com.belrelia.sdk.repositories.token

import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.models.AXSAccessToken

/**
 * Contract for exchanging a refresh token for a new access token.
 */
interface AccessTokenRepository {
    fun obtainNewAccessToken(refreshToken: String): AXSCall<AXSAccessToken, AXSApiError>
}
