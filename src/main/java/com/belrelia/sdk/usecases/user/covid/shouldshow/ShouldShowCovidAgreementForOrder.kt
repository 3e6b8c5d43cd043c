package com.belrelia.sdk.usecases.user.covid.shouldshow

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

/**
 * Whether the COVID agreement of an order's event must be accepted before its barcode shows (written from its
 * callers, the barcode use cases): in a region that asks for it, until the signed-in user's profile lists the
 * event's agreement (the agreements are saved by event, ScheduleCovidAgreementSaving). As for the account plugin's
 * CovidManager, the regions that ask for it are not in the sources, so none is given.
 */
class ShouldShowCovidAgreementForOrder(
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val supportedRegions: Set<AXSRegionData> = emptySet(),
) : SyncUseCase<ShouldShowCovidAgreementForOrder.Request, ShouldShowCovidAgreementForOrder.Response>() {

    data class Request(val order: AXSOrder)

    data class Response(val shouldShowAgreement: Boolean)

    override fun execute(request: Request): Result<Response> {
        if (request.order.region !in supportedRegions) return Result(Response(false))
        val accepted = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile?.ageRestrictionData.orEmpty()
        return Result(Response(accepted.none { it.key == request.order.event.id }))
    }
}
