package com.belrelia.sdk.usecases.user.profile

import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.usecases.base.AsyncUseCase

/**
 * Loads the signed-in user's profile again (with its linked Flash accounts) with the stored
 * profile's token and stores it. Without a signed-in user the result holds neither data nor error;
 * a failed load keeps the stored profile and gives the load's error.
 */
class ReloadUserProfile(
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val loadUserProfile: LoadUserProfile,
    private val storeUserProfile: StoreUserProfile
) : AsyncUseCase<ReloadUserProfile.Request, ReloadUserProfile.Response?>() {

    class Request

    data class Response(val profile: AXSUserProfile)

    override suspend fun execute(request: Request): Result<Response?> {
        val current = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile ?: return Result(null)
        val loaded = loadUserProfile(LoadUserProfile.Request(current.token))
        val profile = loaded.data?.profile ?: return Result(error = loaded.error)
        storeUserProfile(StoreUserProfile.Request(profile))
        return Result(Response(profile))
    }
}
