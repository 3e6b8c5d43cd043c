package com.belrelia.sdk.usecases.user.social.facebook

import com.belrelia.sdk.api.models.user.ProfileUpdateInfo
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.profile.SaveUserProfile

/**
 * Unlinks the signed-in profile's Facebook account: the profile is saved with that account no
 * longer active, and the saved profile comes back. Fails when no Facebook account is linked.
 */
class DisconnectFacebook(
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val saveUserProfile: SaveUserProfile
) : AsyncUseCase<DisconnectFacebook.Request, SaveUserProfile.Response>() {

    class Request

    override suspend fun execute(request: Request): UseCase.Result<SaveUserProfile.Response> {
        val profileResult = getCurrentUserProfile(GetCurrentUserProfile.Request())
        val profile = profileResult.data?.profile ?: return UseCase.Result(error = profileResult.error)
        val facebookId = profile.facebookInfo?.id
            ?: return UseCase.Result(error = UseCase.Error(IllegalStateException("No Facebook account is linked")))
        val update = ProfileUpdateInfo(facebookInfo = AXSUserProfile.Social(facebookId, false))
        return saveUserProfile(SaveUserProfile.Request(update, profile.token, null))
    }
}
