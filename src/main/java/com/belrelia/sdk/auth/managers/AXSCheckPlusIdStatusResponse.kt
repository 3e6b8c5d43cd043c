package com.belrelia.sdk.auth.managers

import com.belrelia.sdk.auth.api.auth.AXSPlusIdResponse
import com.belrelia.sdk.auth.models.AXSAccessToken

/**
 * The subtypes are sealed, so a `when` over both cases is exhaustive with no else branch.
 */
sealed class AXSCheckPlusIdStatusResponse {
    data class Success(
        /**
         * The [AXSAccessToken] contains access token and refresh token used for AXS:SDK for authentication
         */
        val token: AXSAccessToken
    ): AXSCheckPlusIdStatusResponse()
    /**
     * [AdditionalDataRequired] returned in case if user registered via PlusID and doesn't have all required data
     */
    data class AdditionalDataRequired(
        val data: AXSPlusIdResponse
    ): AXSCheckPlusIdStatusResponse()
}
