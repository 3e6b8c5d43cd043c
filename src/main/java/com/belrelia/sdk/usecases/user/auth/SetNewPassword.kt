package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Sets a password on the user's account (P2), e.g. for an account that signs in only through a
 * social network.
 */
class SetNewPassword : AsyncUseCase<SetNewPassword.Request, SetNewPassword.Response>(), KoinComponent {

    private val userRepository: UserRepository by inject()

    data class Request(val newPassword: String, val userId: String, val token: AXSAccessToken?)

    class Response

    override suspend fun execute(request: Request): Result<Response> {
        val response = userRepository.setNewPassword(request.userId, request.newPassword, request.token).executeAsync()
        return if (response.error == null && response.data != null) Result(Response())
        else Result(error = Error(response.error, response.responseCode))
    }
}
