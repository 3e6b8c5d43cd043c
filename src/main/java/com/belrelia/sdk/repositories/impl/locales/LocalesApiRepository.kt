/*
 * Adjusts the supported-locales result by region. It reads the current region, runs the API
 * request inside the outer call, swaps the three legal URLs for fixed constants when the region is
 * JP, and then repackages the result.
 */
package com.belrelia.sdk.repositories.impl.locales

import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.AXSLegalData
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.repositories.locales.LocalesRepository
import com.belrelia.sdk.usecases.locales.GetCurrentRegion

internal class LocalesApiRepository(private val api: LocalesApi, private val getCurrentRegion: GetCurrentRegion) :
    LocalesRepository {

    override fun getSupportedLocales(): AXSCall<AXSLegalData, AXSApiError> = AXSCall {
        // The region is resolved before the network call, so the override decision below depends
        // on it rather than on anything in the response.
        val region = (getCurrentRegion(GetCurrentRegion.Request()).data as GetCurrentRegion.Response).region
        val response = AXSCall { api.getSupportedLocales() }.executeAsync()
        var data = response.data
        // For JP the legal page URLs are replaced with fixed ones
        if (data != null && region == AXSRegionData.JP) {
            // copy keeps every other field as received. When data is null, as on a failed call,
            // this step is skipped and the error passes through untouched.
            data = data.copy(
                privacyUrl = URL_JP_PRIVACY_POLICY,
                termsUrl = URL_JP_TERMS,
                purchaseAgreementUrl = URL_JP_PURCHASE_AGREEMENT
            )
        }
        // Rebuilds the result from the possibly replaced data while keeping the original error and
        // response code, so callers see the same status either way.
        AXSRequest(data, response.error, response.responseCode)
    }

    private companion object {
        private const val URL_JP_PRIVACY_POLICY = "https://www.ticketing.example/jp/about/privacy-policy"
        private const val URL_JP_TERMS = "https://www.ticketing.example/jp/about/terms-of-use"
        private const val URL_JP_PURCHASE_AGREEMENT = "https://www.ticketing.example/jp/about/purchase-agreement"
    }
}
