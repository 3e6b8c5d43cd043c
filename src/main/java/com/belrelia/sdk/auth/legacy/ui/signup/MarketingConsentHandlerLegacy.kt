/*
 * Routes a marketing consent save to one of two back ends, chosen per call by the WebLogin feature
 * flag, and hands back the pending profile result unchanged.
 */
package com.belrelia.sdk.auth.legacy.ui.signup

import com.belrelia.sdk.auth.state.AuthStateManager
import com.belrelia.sdk.auth.models.AXSUserProfile
import com.belrelia.sdk.auth.managers.AuthManager
import com.belrelia.sdk.auth.ui.gdpr.MarketingConsentHandler
import com.belrelia.sdk.features.FeatureFlag
import com.belrelia.sdk.features.FeatureFlagManager
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.regions.models.AXSLegalData

internal class MarketingConsentHandlerLegacy(
    private val authStateManager: AuthStateManager,
    private val authManager: AuthManager,
    private val featureFlagManager: FeatureFlagManager
) : MarketingConsentHandler {

    override fun saveMarketingConsent(
        legals: AXSLegalData,
        accepted: Boolean
    ): AXSPendingResult<AXSUserProfile> {
        // The flag is checked on every call, so changing it at runtime switches the path for the
        // next save.
        return if (featureFlagManager.isFeatureEnabled(FeatureFlag.WebLogin::class)) {
            authManager.saveMarketingConsent(legals, accepted)
        } else {
            authStateManager.setMarketingConsent(legals, accepted)
        }
    }
}
