/*
 * Builds a single POST to the unified host's oauth/v2/token endpoint. Its JSON body carries a
 * grant value, the delegate's client id and secret, and the refresh token. The answer is read as
 * an AXSAccessToken, and failures use AXSApiError.
 */
package com.belrelia.sdk.repositories.impl.token

import com.belrelia.sdk.auth.api.token.RefreshTokenPayload
import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.api.BaseApi
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.google.gson.Gson

/** API that exchanges a refresh token for a new access token (OAuth refresh-token grant). */
internal class RefreshTokenApi(delegate: AxsApiDelegate, gson: Gson) : BaseApi<AxsApiDelegate>(delegate, gson) {

    /**
     * The client id and secret are read from the delegate each time the request is built.
     * PARAM_REFRESH_TOKEN is passed as the payload's first argument, ahead of the credentials and
     * the token.
     */
    fun updateAccessToken(refreshToken: String) = AXSRequest<AXSAccessToken, AXSApiError>(
        url = buildUrl(ApiType.Unified, ENDPOINT_REFRESH_TOKEN),
        method = AXSRequest.Method.POST,
        body = RefreshTokenPayload(PARAM_REFRESH_TOKEN, apiDelegate.clientId, apiDelegate.clientSecret, refreshToken).toJson(),
        reader = { parseJson<AXSAccessToken>(it) },
    ).addRequiredParameters()

    companion object {
        private const val ENDPOINT_REFRESH_TOKEN = "oauth/v2/token"
        private const val PARAM_REFRESH_TOKEN = "refresh_token"
    }
}
