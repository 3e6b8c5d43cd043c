package com.belrelia.sdk.usecases.user.profile.form1099

import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.form1099.models.AXSForm1099Data
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

/**
 * The 1099 status that Get1099Status last stored (null before the first answer), with the
 * signed-in user's token to ask again (null when signed out).
 */
class GetStored1099FormData(
    private val cacheManager: CacheManager,
    private val getCurrentUserProfile: GetCurrentUserProfile
) : SyncUseCase<GetStored1099FormData.Request, GetStored1099FormData.Response>() {

    class Request

    data class Response(val data: AXSForm1099Data?, val token: AXSAccessToken?)

    override fun execute(request: Request): Result<Response> = Result(
        Response(cacheManager.form1099Data, getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile?.token)
    )
}
