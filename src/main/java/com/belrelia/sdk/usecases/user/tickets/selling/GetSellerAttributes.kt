/*
 * Gathers the seller identity for an order: the current user's profile id plus a member id and a
 * mobile id. Flash orders supply those two ids themselves, while orders from other systems take
 * them from the default Flash user. If the profile or either id is missing, the result is a bare
 * Result() with no Response.
 */
package com.belrelia.sdk.usecases.user.tickets.selling

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.user.flash.GetDefaultFlashUser
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

internal class GetSellerAttributes(
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val getDefaultFlashUser: GetDefaultFlashUser,
): SyncUseCase<GetSellerAttributes.Request, GetSellerAttributes.Response>() {

    data class Request(val order: AXSOrder)
    data class Response(
        val userId: String,
        val memberId: Long,
        val mobileId: Long,
    )

    override fun execute(request: Request): Result<Response> {
        val userProfile = getCurrentUserProfile.invoke(GetCurrentUserProfile.Request()).data?.profile
            ?: return Result()
        val memberId: Long?
        val mobileId: Long?
        if (request.order.system == AXSOrder.System.Flash) {
            memberId = request.order.memberId
            mobileId = request.order.mobileId
        } else {
            val user = getDefaultFlashUser.invoke(GetDefaultFlashUser.Request()).data?.user
            memberId = user?.memberId
            mobileId = user?.mobileId
        }
        (memberId != null && mobileId != null) || return Result()
        return Result(
            Response(
                userId = userProfile.id,
                memberId = memberId,
                mobileId = mobileId,
            )
        )
    }
}
