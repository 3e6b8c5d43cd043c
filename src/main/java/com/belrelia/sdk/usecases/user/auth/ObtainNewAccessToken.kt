package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.repositories.token.AccessTokenRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

/**
 * Exchanges the refresh token for a new access token.
 */
class ObtainNewAccessToken(
    private val accessTokenRepository: AccessTokenRepository
) : AsyncUseCase<ObtainNewAccessToken.Request, ObtainNewAccessToken.Response>() {

    data class Request(val refreshToken: String)

    data class Response(val token: AXSAccessToken)

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        val response = accessTokenRepository.obtainNewAccessToken(request.refreshToken).executeAsync()
        return UseCase.Result(
            data = response.data?.let { Response(it) },
            // With no token, the error carries the response code (a refusal has one, a failed call -1).
            error = if (response.data == null) UseCase.Error(response.error, response.responseCode) else null
        )
    }
}
