/*
 * Chooses which OTP state manager to return. The web-login manager is used for every non-login
 * request, and for login when the WebLogin flag is on. Otherwise the legacy manager is returned.
 */
package com.belrelia.sdk.auth.legacy.ui.mfa.otp

import com.belrelia.sdk.auth.ui.mfa.otp.OtpBaseStateManager
import com.belrelia.sdk.auth.ui.mfa.otp.OtpManagerProvider
import com.belrelia.sdk.auth.ui.mfa.otp.ProtectedActionStateManager
import com.belrelia.sdk.features.FeatureFlag
import com.belrelia.sdk.features.FeatureFlagManager

class OtpManagerFlaggedProvider(
    private val featureFlagManager: FeatureFlagManager,
    private val legacyManager: OtpAuthStateManager,
    private val webLoginManager: ProtectedActionStateManager,
): OtpManagerProvider {
    override fun invoke(isForLogin: Boolean): OtpBaseStateManager<out Any> {
        return when {
            // Checked first, so the feature flag is never queried for non-login requests.
            !isForLogin -> webLoginManager
            featureFlagManager.isFeatureEnabled(FeatureFlag.WebLogin::class) -> webLoginManager
            else -> legacyManager
        }
    }
}
