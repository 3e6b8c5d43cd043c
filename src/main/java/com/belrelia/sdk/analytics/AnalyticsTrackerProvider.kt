/*
 * Forwards each analytics call to the real tracker or the fallback tracker, choosing on every call
 * from the consent provider's analyticsEnabled flag.
 */
package com.belrelia.sdk.analytics

internal class AnalyticsTrackerProvider(
    private val trackerImpl: AnalyticsTracker,
    private val nonSupportedTrackerImpl: AnalyticsTracker,
    private val consentProvider: AnalyticsConsentProvider
) : AnalyticsTracker {
    private fun getTracker() : AnalyticsTracker {
        // The flag is read on every call and never cached, so a consent change affects the next
        // event.
        return if(consentProvider.analyticsEnabled){
            trackerImpl
        } else {
            nonSupportedTrackerImpl
        }
    }

    override fun trackScreenView(label: String?) = getTracker().trackScreenView(label)

    override fun trackEvent(key: String, vararg args: Pair<String, String>)
            = getTracker().trackEvent(key,*args)
}
