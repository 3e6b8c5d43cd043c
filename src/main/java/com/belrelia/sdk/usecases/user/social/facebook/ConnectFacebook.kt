package com.belrelia.sdk.usecases.user.social.facebook

import com.belrelia.sdk.api.models.user.ProfileUpdateInfo
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.profile.SaveUserProfile

/**
 * Links the Facebook account with the given user id to the signed-in profile: the profile is saved
 * with that account active, and the saved profile comes back.
 */
class ConnectFacebook(
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val saveUserProfile: SaveUserProfile
) : AsyncUseCase<ConnectFacebook.Request, SaveUserProfile.Response>() {

    data class Request(val userId: String)

    override suspend fun execute(request: Request): UseCase.Result<SaveUserProfile.Response> {
        val profileResult = getCurrentUserProfile(GetCurrentUserProfile.Request())
        val profile = profileResult.data?.profile ?: return UseCase.Result(error = profileResult.error)
        val update = ProfileUpdateInfo(facebookInfo = AXSUserProfile.Social(request.userId, true))
        return saveUserProfile(SaveUserProfile.Request(update, profile.token, null))
    }
}
