package com.belrelia.sdk.usecases.user.profile

import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.usecases.base.AsyncUseCase

/**
 * Reloads the customer records of the signed-in user's profile and stores the profile with them
 * (written from its callers: userModule and ReloadOrderHistory). Without a profile there is
 * nothing to reload; a failed call leaves the stored profile as it is.
 */
class ReloadCustomersInfo(
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val getCustomersInfo: GetCustomersInfo,
    private val storeUserProfile: StoreUserProfile,
) : AsyncUseCase<ReloadCustomersInfo.Request, ReloadCustomersInfo.Response>() {

    class Request

    data class Response(val profile: AXSUserProfile)

    override suspend fun execute(request: Request): Result<Response> {
        val profile = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile ?: return Result(null)
        val customers = getCustomersInfo(GetCustomersInfo.Request(profile.token))
        val info = customers.data?.info ?: return Result(error = customers.error)
        val updated = profile.copy(customersInfo = info)
        storeUserProfile(StoreUserProfile.Request(updated))
        return Result(Response(updated))
    }
}
