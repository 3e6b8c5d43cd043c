package com.belrelia.sdk.analytics

import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.models.common.SignInTracker

/**
 * Drops every event: analytics that the host did not set up. Like the SDK's analytics it hears of
 * sign-ins, which it drops too.
 */
class StubAnalyticsProvider : AnalyticsProvider, SignInTracker {
    override fun trackEventWithValue(event: String, value: Map<String, Any?>) = Unit

    override fun identifyLocation(location: AXSLocation) = Unit

    override fun identifyLocationPermission(permission: String) = Unit

    override fun identifyPushClient(clientId: String) = Unit

    override fun onSignedIn(profile: AXSUserProfile) = Unit
}
