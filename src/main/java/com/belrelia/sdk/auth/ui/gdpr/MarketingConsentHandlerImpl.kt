/*
 * Saves marketing consent by delegating each call straight to the auth manager, with no feature
 * flag check; the internal constructor keeps creation inside this module.
 */
package com.belrelia.sdk.auth.ui.gdpr

import com.belrelia.sdk.auth.models.AXSUserProfile
import com.belrelia.sdk.auth.managers.AuthManager
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.regions.models.AXSLegalData

public class MarketingConsentHandlerImpl internal constructor(
    private val authManager: AuthManager
) : MarketingConsentHandler {

    override fun saveMarketingConsent(
        legals: AXSLegalData,
        accepted: Boolean
    ): AXSPendingResult<AXSUserProfile> {
        return authManager.saveMarketingConsent(legals, accepted)
    }
}
