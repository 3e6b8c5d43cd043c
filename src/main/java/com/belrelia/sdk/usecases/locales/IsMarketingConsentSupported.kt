package com.belrelia.sdk.usecases.locales

import com.belrelia.sdk.usecases.base.SyncUseCase

/**
 * Tells whether the user may be asked for marketing consent: only when GDPR applies in the
 * current region (UK and SE).
 */
class IsMarketingConsentSupported(
    private val getCurrentRegion: GetCurrentRegion
) : SyncUseCase<IsMarketingConsentSupported.Request, IsMarketingConsentSupported.Response>() {

    class Request

    data class Response(val isSupported: Boolean)

    override fun execute(request: Request): Result<Response> {
        val region = getCurrentRegion(GetCurrentRegion.Request()).data!!.region
        return Result(Response(region.isGDPRAppliable))
    }
}
