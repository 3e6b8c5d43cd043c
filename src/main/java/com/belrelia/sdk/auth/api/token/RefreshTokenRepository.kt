/*
 * Wraps RefreshTokenApi in an AXSCall. The request is built only when AXSCall invokes the lambda,
 * not when this method runs.
 */
package com.belrelia.sdk.auth.api.token

import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall

internal class RefreshTokenRepository(private val api: RefreshTokenApi) {
    fun obtainNewAccessToken(refreshToken: String): AXSCall<AXSAccessToken, AXSApiError> =
        AXSCall { api.updateAccessToken(refreshToken) }
}
