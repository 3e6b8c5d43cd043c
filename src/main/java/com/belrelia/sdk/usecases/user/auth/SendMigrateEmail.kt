package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.repositories.user.auth.AuthRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase

/**
 * Sends the account migration (verification) e-mail to [Request.email], authorized by the given
 * token (U8). The result holds data only when the server accepted the request.
 */
class SendMigrateEmail(
    private val authRepository: AuthRepository
) : AsyncUseCase<SendMigrateEmail.Request, Unit>() {

    data class Request(val email: String, val token: AXSTempToken)

    override suspend fun execute(request: Request): Result<Unit> {
        val response = authRepository.sendMigrateEmail(request.email, request.token).executeAsync()
        return if (response.data != null) Result(Unit)
        else Result(error = Error(response.error, response.responseCode))
    }
}
