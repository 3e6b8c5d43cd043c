/*
 * Holds one AXSEvent paired with a Long timestamp, stored in EventsList.
 */
package com.belrelia.sdk.events.cache

import com.belrelia.sdk.shared.models.AXSEvent

data class ViewedEvent(
    val item: AXSEvent,
    val timestamp: Long
)
