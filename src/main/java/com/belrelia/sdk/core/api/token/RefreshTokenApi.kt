/*
 * Builds the POST request that exchanges a refresh token for a new access token at the OAuth token
 * endpoint. Its JSON body carries the delegate's client id and secret together with the refresh
 * token. A successful body is read straight into an AccessToken with Gson, while errors go through
 * the default reader.
 */
package com.belrelia.sdk.core.api.token

import com.belrelia.sdk.core.api.AxsApiDelegate
import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.api.BaseApi
import com.belrelia.sdk.core.models.AccessToken
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest
import com.google.gson.stream.JsonReader

import java.io.InputStream
import java.io.InputStreamReader

class RefreshTokenApi(apiDelegate: AxsApiDelegate) : BaseApi<AxsApiDelegate>(apiDelegate) {

    companion object {
        private const val ENDPOINT_REFRESH_TOKEN = "token"
        private const val PARAM_REFRESH_TOKEN = "refresh_token"
    }

    fun updateAccessToken(refreshToken: String): AXSRequest<AccessToken, AXSApiError> {
        val clientId = apiDelegate.getClientId()
        val clientSecret = apiDelegate.getClientSecret()

        val payload = RefreshTokenPayload(PARAM_REFRESH_TOKEN, clientId, clientSecret, refreshToken)

        // The request is only built here; AuthorizedApi wraps it in an AXSCall and executes it
        // while holding its refresh lock.
        return AXSRequest(
                url = buildUrl(ApiType.OAuth, ENDPOINT_REFRESH_TOKEN),
                method = AXSRequest.Method.POST,
                reader = { input: InputStream -> getGson().fromJson<AccessToken>(JsonReader(InputStreamReader(input)), AccessToken::class.java) },
                errorReader = AXSRequest.defaultErrorReader,
                body = toJson(payload)
        )
                .addRequiredParameters()

    }

}
