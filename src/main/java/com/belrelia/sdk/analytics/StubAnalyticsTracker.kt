package com.belrelia.sdk.analytics

/**
 * Drops every screen view and event.
 */
class StubAnalyticsTracker : AnalyticsTracker {
    override fun trackScreenView(label: String?) = Unit

    override fun trackEvent(key: String, vararg args: Pair<String, String>) = Unit
}
