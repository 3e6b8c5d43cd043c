package com.belrelia.sdk.repositories.locales

import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.models.AXSLegalData

/**
 * Contract for fetching supported locales.
 */
interface LocalesRepository {
    /**
     * Fetches the supported locales data.
     *
     * @return an [AXSCall] that emits an [AXSLegalData] object describing supported locales,
     *   or an [AXSApiError] on failure.
     */
    fun getSupportedLocales(): AXSCall<AXSLegalData, AXSApiError>
}
