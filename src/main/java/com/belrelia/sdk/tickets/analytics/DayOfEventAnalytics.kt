/*
 * Reports a day-of-event transfer button tap to analytics, tagged with the order's event.
 */
package com.belrelia.sdk.tickets.analytics

import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.shared.models.AXSOrder

internal class DayOfEventAnalytics(private val analytics: AnalyticsProvider) {
    fun transferButtonClicked(order: AXSOrder) {
        // The event name is UpcomingEvent, and the event's id and title are its values.
        analytics.trackEventWithValue(
            "UpcomingEvent",
            "eventID" to order.event.id,
            "eventName" to order.event.title
        )
    }
}
