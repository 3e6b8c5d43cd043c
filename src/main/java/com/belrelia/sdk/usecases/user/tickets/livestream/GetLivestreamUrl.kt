package com.belrelia.sdk.usecases.user.tickets.livestream

import android.net.Uri
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

/**
 * The link to an order's livestream (written from its definition and caller, the ticket details' livestream mode):
 * for a signed-in user's order of a livestream event with an event configuration. The address of the livestream
 * player is not part of these sources, so no link is made (the screen then shows the livestream's description alone).
 */
class GetLivestreamUrl(
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val getEventConfigId: GetEventConfigId,
) : SyncUseCase<GetLivestreamUrl.Request, GetLivestreamUrl.Response>() {

    data class Request(val order: AXSOrder)

    data class Response(val url: Uri?)

    override fun execute(request: Request): Result<Response> {
        getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile ?: return Result()
        if (!request.order.event.livestreamEnabled) return Result()
        getEventConfigId(GetEventConfigId.Request(request.order)).data?.eventConfigId ?: return Result()
        return Result(Response(null))
    }
}
