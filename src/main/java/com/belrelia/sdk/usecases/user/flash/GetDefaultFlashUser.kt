package com.belrelia.sdk.usecases.user.flash

import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.base.SyncUseCase

/** The signed-in user's Flash account that selling uses (the profile's linked one); null when there is none. */
class GetDefaultFlashUser internal constructor(
    private val userRepository: UserRepository
) : SyncUseCase<GetDefaultFlashUser.Request, GetDefaultFlashUser.Response>() {

    class Request

    data class Response(val user: AXSFlashUser?)

    override fun execute(request: Request): Result<Response> = Result(Response(userRepository.profile?.linkedFlashUser))
}
