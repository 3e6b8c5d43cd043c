package com.belrelia.sdk.usecases.user.profile

import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.base.SyncUseCase

/**
 * Tells whether a user is signed in: a profile with its access token is stored.
 */
class IsUserAuthorized(
    private val userRepository: UserRepository
) : SyncUseCase<IsUserAuthorized.Request, IsUserAuthorized.Response>() {

    class Request

    data class Response(val isAuthorized: Boolean)

    override fun execute(request: Request): Result<Response> =
        Result(Response(userRepository.accessToken != null))
}
