package com.belrelia.sdk.analytics

/**
 * Whether the user lets analytics be collected; open so that a host can give its consent source.
 */
open class AnalyticsConsentProvider {
    open val analyticsEnabled: Boolean get() = true
}
