package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Sets a new password for the user [Request.userId] (P2), authorized by the user's token; the
 * result holds data only when the server accepted it.
 */
class SetNewPassword : AsyncUseCase<SetNewPassword.Request, Unit>(), KoinComponent {

    private val userRepository: UserRepository by inject()

    data class Request(val newPassword: String, val userId: String, val token: AXSAccessToken?)

    override suspend fun execute(request: Request): Result<Unit> {
        val response = userRepository.setNewPassword(request.userId, request.newPassword, request.token).executeAsync()
        return if (response.error == null) Result(Unit)
        else Result(error = Error(response.error, response.responseCode))
    }
}
