/*
 * Asks the auth repository for the e-mail verification status under the caller's temporary token
 * and wraps the whole validation answer in a Response.
 */
package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.api.models.user.auth.AXSAccountValidationResponse
import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.repositories.user.auth.AuthRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase

/** Reads whether the signed-in (or signing-in) user's e-mail and device are verified (U6). */
class GetAccountValidationStatus(
    private val authRepository: AuthRepository
) : AsyncUseCase<GetAccountValidationStatus.Request, GetAccountValidationStatus.Response>() {

    data class Request(val userToken: AXSTempToken)

    data class Response(val validation: AXSAccountValidationResponse)

    override suspend fun execute(request: Request): Result<Response> {
        val response = authRepository.getEmailVerificationStatus(request.userToken).executeAsync()
        /**
         * When data is present it wins, even if an error came too. Without data an error is always
         * built from the repository error, which may be null, and the response code.
         */
        return response.data?.let { Result(Response(it)) } ?: Result(error = Error(response.error, response.responseCode))
    }
}
