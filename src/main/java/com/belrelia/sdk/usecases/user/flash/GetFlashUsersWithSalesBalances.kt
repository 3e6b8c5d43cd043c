package com.belrelia.sdk.usecases.user.flash

import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

/**
 * The signed-in user's linked flash users that can hold a sales balance: those with an e-mail
 * (as the bank account manager lists them). Without a profile the result carries no data.
 */
class GetFlashUsersWithSalesBalances(
    private val getCurrentUserProfile: GetCurrentUserProfile
) : SyncUseCase<GetFlashUsersWithSalesBalances.Request, GetFlashUsersWithSalesBalances.Response>() {

    class Request

    data class Response(val users: List<AXSFlashUser>)

    override fun execute(request: Request): Result<Response> {
        val profile = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile
            ?: return Result(data = null)
        return Result(Response(profile.linkedFlashUsers.filterNot { it.email.isBlank() }))
    }
}
