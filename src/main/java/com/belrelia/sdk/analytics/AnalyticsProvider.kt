package com.belrelia.sdk.analytics

import com.belrelia.sdk.models.AXSLocation

/**
 * Receives the SDK's and the app's analytics events and user traits.
 */
interface AnalyticsProvider {
    fun trackEventWithValue(event: String, value: Map<String, Any?>)

    fun trackEventWithValue(event: String, vararg values: Pair<String, Any?>) =
        trackEventWithValue(event, values.toMap())

    fun identifyLocation(location: AXSLocation)

    fun identifyLocationPermission(permission: String)

    fun identifyPushClient(clientId: String)
}
