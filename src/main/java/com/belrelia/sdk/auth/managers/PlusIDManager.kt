package com.belrelia.sdk.auth.managers

import com.belrelia.sdk.auth.api.AuthRepository
import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.auth.models.AXSPlusIdUserDetails
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.managers.BaseManager
import com.belrelia.sdk.shared.models.AXSRegionData

class PlusIDManager internal constructor(private val repository: AuthRepository, private val authManager: AuthManager) : BaseManager() {
    /**
     * Resolves to Success with a parsed token when the account is complete, otherwise to
     * AdditionalDataRequired carrying the raw response.
     */
    fun checkPlusIdStatus(uid: String, uidSignature: String, signatureTimestamp: String): AXSPendingResult<AXSCheckPlusIdStatusResponse> =
        AXSPendingResult {
            // Requests are scoped to the current region; transport or server failures pass through
            // toResult unchanged.
            toResult(repository.checkPlusIdStatus(uid, uidSignature, signatureTimestamp, AXSRegionData.current).execute()).map {
                // A known user id means the account is complete and comes with an OAuth token
                if (it.userId != null) AXSCheckPlusIdStatusResponse.Success(authManager.parseOAuth(it.oauth!!))
                else AXSCheckPlusIdStatusResponse.AdditionalDataRequired(it)
            }
        }

    /**
     * Completes a Plus ID account from the given details and returns the resulting parsed OAuth
     * token.
     */
    fun fillPlusIdDetails(uid: String, details: AXSPlusIdUserDetails): AXSPendingResult<AXSAccessToken> =
        AXSPendingResult {
            toResult(repository.fillPlusIdDetails(uid, details, AXSRegionData.current).execute()).map {
                // The call answers the same Plus ID response as the check: its token is the response's OAuth.
                authManager.parseOAuth(it.oauth!!)
            }
        }
}
