/*
 * Decides whether web login is used, based on the app's debuggable state, the auth config and the
 * WebLogin feature flag.
 */
package com.belrelia.sdk.auth.managers

import com.belrelia.sdk.auth.AXSAuthConfig
import com.belrelia.sdk.features.FeatureFlag
import com.belrelia.sdk.features.FeatureFlagManager
import com.belrelia.sdk.managers.AppInfoManager

internal class WebLoginManager(
    private val authConfig: AXSAuthConfig,
    private val appInfoManager: AppInfoManager,
    private val featureFlagManager: FeatureFlagManager
) {

    /**
     * The branch order matters. A non-debuggable build checks the flag first, so forceWebLogin
     * only works in debuggable builds. For example, a release build with forceWebLogin true and
     * the flag off gives false.
     */
    fun isWebLoginEnabled(): Boolean = when {
            !appInfoManager.isDebuggable -> {
                // Always use the feature flag in production.
                featureFlagManager.isFeatureEnabled(FeatureFlag.WebLogin::class)
            }
            authConfig.forceWebLogin -> {
                // Force use of the web login for debugging.
                true
            }
            else -> {
                featureFlagManager.isFeatureEnabled(FeatureFlag.WebLogin::class)
            }
        }
}
