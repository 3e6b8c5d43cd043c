package com.belrelia.sdk.usecases.user.profile.form1099

import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.usecases.base.SyncUseCase

/**
 * Tells whether sellers of a region may have to fill in the 1099 tax form: only in the US.
 */
class Is1099FormApplicableForRegion : SyncUseCase<Is1099FormApplicableForRegion.Request, Is1099FormApplicableForRegion.Response>() {

    data class Request(val region: AXSRegionData)

    data class Response(val applicable: Boolean)

    override fun execute(request: Request): Result<Response> =
        Result(Response(request.region in FORM_1099_REGIONS))

    private companion object {
        val FORM_1099_REGIONS = listOf(AXSRegionData.US)
    }
}
