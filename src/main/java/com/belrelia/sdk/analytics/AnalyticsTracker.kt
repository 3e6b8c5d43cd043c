package com.belrelia.sdk.analytics

/**
 * Receives the screen views and events of the SDK's screens.
 */
interface AnalyticsTracker {
    fun trackScreenView(label: String?)

    fun trackEvent(key: String, vararg args: Pair<String, String>)
}
