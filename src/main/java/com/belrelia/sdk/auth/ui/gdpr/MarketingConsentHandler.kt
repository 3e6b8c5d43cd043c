/*
 * Declares how a marketing consent choice is saved against legal data, returning a pending result
 * typed to the user profile.
 */
package com.belrelia.sdk.auth.ui.gdpr

import com.belrelia.sdk.auth.models.AXSUserProfile
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.regions.models.AXSLegalData

public interface MarketingConsentHandler {
    public fun saveMarketingConsent(
        legals: AXSLegalData,
        accepted: Boolean
    ): AXSPendingResult<AXSUserProfile>
}
