/*
 * Asks the auth repository to send the verification e-mail, authorized by the caller's temporary
 * token.
 */
package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.repositories.user.auth.AuthRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase

/** Sends the user the e-mail that verifies their address (U7). */
class SendVerificationEmail(
    private val authRepository: AuthRepository
) : AsyncUseCase<SendVerificationEmail.Request, SendVerificationEmail.Response>() {

    data class Request(val userToken: AXSTempToken)

    class Response

    override suspend fun execute(request: Request): Result<Response> {
        val response = authRepository.sendVerificationEmail(request.userToken).executeAsync()
        // Success carries only an empty Response; with no data the error holds the repository
        // error and response code.
        return if (response.data != null) Result(Response()) else Result(error = Error(response.error, response.responseCode))
    }
}
