package com.belrelia.sdk.usecases.user.profile

import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.base.SyncUseCase

/**
 * Gives the signed-in user's stored profile; the result holds no data when no user is signed in.
 */
class GetCurrentUserProfile(
    private val userRepository: UserRepository
) : SyncUseCase<GetCurrentUserProfile.Request, GetCurrentUserProfile.Response>() {

    class Request

    data class Response(val profile: AXSUserProfile)

    override fun execute(request: Request): Result<Response> =
        Result(data = userRepository.profile?.let { Response(it) })
}
