package com.belrelia.sdk.ui.analytics

/**
 * Receives screen-view events reported by the SDK, one label per view.
 */
interface AnalyticsTracker {
    /**
     * Called by SDK when analytics screen view event occurs
     * @param label analytics event label
     */
    fun trackScreenView(label: String)
}
