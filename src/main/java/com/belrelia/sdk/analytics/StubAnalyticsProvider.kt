package com.belrelia.sdk.analytics

import com.belrelia.sdk.models.AXSLocation

/**
 * Drops every event: analytics that the host did not set up.
 */
class StubAnalyticsProvider : AnalyticsProvider {
    override fun trackEventWithValue(event: String, value: Map<String, Any?>) = Unit

    override fun identifyLocation(location: AXSLocation) = Unit

    override fun identifyLocationPermission(permission: String) = Unit

    override fun identifyPushClient(clientId: String) = Unit
}
