package com.belrelia.sdk.usecases.locales

import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.usecases.base.SyncUseCase
import java.util.Locale

/**
 * Gives the region the SDK works in: the one whose country codes hold the country of the device's
 * current default locale, US when none does. It is read on every call, so a locale change is
 * picked up at once.
 */
class GetCurrentRegion : SyncUseCase<GetCurrentRegion.Request, GetCurrentRegion.Response>() {

    class Request

    data class Response(val region: AXSRegionData)

    override fun execute(request: Request): Result<Response> =
        Result(Response(AXSRegionData.fromLocale(Locale.getDefault())))
}
