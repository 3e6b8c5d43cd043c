package com.belrelia.sdk.usecases.user.profile.form1099

import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.usecases.base.SyncUseCase

/**
 * Whether the signed-in user must fill in the 1099 form before selling in a region: the region
 * takes the form and the stored status (Get1099Status) says it is required.
 */
class Is1099FormRequired(
    private val is1099FormApplicableForRegion: Is1099FormApplicableForRegion,
    private val getStored1099FormData: GetStored1099FormData
) : SyncUseCase<Is1099FormRequired.Request, Is1099FormRequired.Response>() {

    data class Request(val region: AXSRegionData)

    data class Response(val isRequired: Boolean)

    override fun execute(request: Request): Result<Response> = Result(
        Response(
            is1099FormApplicableForRegion(Is1099FormApplicableForRegion.Request(request.region)).data?.applicable == true &&
                getStored1099FormData(GetStored1099FormData.Request()).data?.data?.isRequired == true
        )
    )
}
