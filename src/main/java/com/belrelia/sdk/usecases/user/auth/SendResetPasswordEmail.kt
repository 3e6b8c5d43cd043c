/*
 * Requests the reset e-mail through an auth repository that is resolved lazily from Koin on first
 * use, so Koin must be started before execute runs.
 */
package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.repositories.user.auth.AuthRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Sends the "reset password" e-mail to the given address (U3).
 */
class SendResetPasswordEmail : AsyncUseCase<SendResetPasswordEmail.Request, SendResetPasswordEmail.Response>(), KoinComponent {

    private val authRepository: AuthRepository by inject()

    data class Request(val email: String)

    class Response

    override suspend fun execute(request: Request): Result<Response> {
        val response = authRepository.resetPassword(request.email).executeAsync()
        // The empty Response marks success only.
        return if (response.data != null) Result(Response())
        else Result(error = Error(response.error, response.responseCode))
    }
}
