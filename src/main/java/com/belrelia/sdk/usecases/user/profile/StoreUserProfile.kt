package com.belrelia.sdk.usecases.user.profile

import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.user.cookies.SaveTokenToCookie

/**
 * Stores the signed-in user's profile (null signs the profile out) and saves its token to the
 * web cookie.
 */
class StoreUserProfile(
    private val userRepository: UserRepository,
    private val saveTokenToCookie: SaveTokenToCookie
) : SyncUseCase<StoreUserProfile.Request, Unit>() {

    data class Request(val profile: AXSUserProfile?)

    override fun execute(request: Request): Result<Unit> {
        userRepository.profile = request.profile
        request.profile?.let { saveTokenToCookie(SaveTokenToCookie.Request(it)) }
        return Result(data = Unit)
    }
}
