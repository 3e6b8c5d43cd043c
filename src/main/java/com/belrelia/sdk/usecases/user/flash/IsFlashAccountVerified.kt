package com.belrelia.sdk.usecases.user.flash

import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

/**
 * Whether the signed-in user has a Flash account in the current region. Regions without Flash
 * count as verified; otherwise a linked Flash user of the region is needed (no profile: not
 * verified).
 */
class IsFlashAccountVerified(
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val getCurrentRegion: GetCurrentRegion
) : SyncUseCase<IsFlashAccountVerified.Request, IsFlashAccountVerified.Response>() {

    class Request

    data class Response(val isVerified: Boolean)

    override fun execute(request: Request): Result<Response> {
        val region = getCurrentRegion(GetCurrentRegion.Request()).data!!.region
        val profile = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile
        val isVerified = if (region.isFlashSupported) {
            profile?.linkedFlashUsers?.any { it.regionId == region.regionId } ?: false
        } else true
        return Result(Response(isVerified))
    }
}
