/*
 * Builds, but does not send, the POST request that trades a refresh token for a new
 * AXSAccessToken. The JSON body carries the client id and secret from the delegate. The response
 * body goes through the JsonParser and lands in AXSAccessToken, so the parser has to know how to
 * read that type. Errors use the default AXSRequest error reader.
 */
package com.belrelia.sdk.auth.api.token

import com.belrelia.sdk.api.ApiDelegate
import com.belrelia.sdk.api.ApiHelper.addRequiredParameters
import com.belrelia.sdk.api.HostResolver
import com.belrelia.sdk.api.JsonParser
import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSRequest

internal class RefreshTokenApi(
    private val apiDelegate: ApiDelegate,
    private val hostResolver: HostResolver,
    private val jsonParser: JsonParser,
) {

    fun updateAccessToken(refreshToken: String): AXSRequest<AXSAccessToken, AXSApiError> {
        val payload = RefreshTokenPayload(
            grantType = PARAM_REFRESH_TOKEN,
            clientId = apiDelegate.clientId,
            clientSecret = apiDelegate.clientSecret,
            refreshToken = refreshToken,
        )
        // The request is passed through addRequiredParameters with the same delegate as its last
        // step, and that result is what gets returned.
        return AXSRequest<AXSAccessToken, AXSApiError>(
                url = hostResolver.buildUrl("oauth/v2/token").url,
                method = AXSRequest.Method.POST,
                body = jsonParser.toJson(payload),
                reader = {
                    jsonParser.parseJson(
                        it,
                        AXSAccessToken::class
                    )
                },
                errorReader = AXSRequest.defaultErrorReader,
            ).addRequiredParameters(apiDelegate)
    }

    companion object {
        /**
         * Sent as the OAuth grant_type value. It is the same text as the refresh_token field name.
         */
        private const val PARAM_REFRESH_TOKEN = "refresh_token"
    }
}
