package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.api.models.user.auth.AXSSignInResponse
import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.usecases.base.SyncUseCase

/**
 * The temporary token of a sign-in answer: its access token when one was issued, else its login
 * hash, with which the requirements are completed.
 */
class ParseAccessToken(
    private val parseOAuth: ParseOAuth
) : SyncUseCase<ParseAccessToken.Request, ParseAccessToken.Response>() {

    data class Request(val response: AXSSignInResponse)

    data class Response(val token: AXSTempToken)

    override fun execute(request: Request): Result<Response> {
        val oauth = request.response.oauth
        val token = if (oauth.accessToken.isNotBlank()) {
            AXSTempToken.AccessToken(parseOAuth(ParseOAuth.Request(oauth)).data!!.token)
        } else {
            AXSTempToken.LoginHash(request.response.loginHash!!)
        }
        return Result(Response(token))
    }
}
