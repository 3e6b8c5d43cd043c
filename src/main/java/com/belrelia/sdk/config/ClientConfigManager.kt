package com.belrelia.sdk.config

/**
 * The configuration of the SDK client: which [AXSSDKFeature]s it has on.
 */
interface ClientConfigManager {
    fun isFeatureEnabled(feature: AXSSDKFeature): Boolean
}
