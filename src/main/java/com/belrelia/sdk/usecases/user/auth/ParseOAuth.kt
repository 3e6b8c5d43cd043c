package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.api.models.user.auth.Oauth
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.usecases.base.SyncUseCase

/**
 * Turns the OAuth pair of an auth answer into the user's access token.
 */
class ParseOAuth : SyncUseCase<ParseOAuth.Request, ParseOAuth.Response>() {

    data class Request(val oauth: Oauth)

    data class Response(val token: AXSAccessToken)

    override fun execute(request: Request): Result<Response> = Result(
        Response(
            AXSAccessToken(
                accessToken = request.oauth.accessToken,
                refreshToken = request.oauth.refreshToken
            )
        )
    )
}
