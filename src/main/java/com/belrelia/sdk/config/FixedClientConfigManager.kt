package com.belrelia.sdk.config

/**
 * The client configuration as the host fixes it: the [enabled] features are on, every other is off.
 */
class FixedClientConfigManager(private val enabled: Set<AXSSDKFeature> = emptySet()) : ClientConfigManager {
    override fun isFeatureEnabled(feature: AXSSDKFeature): Boolean = feature in enabled
}
