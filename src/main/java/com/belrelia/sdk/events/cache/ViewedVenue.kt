/*
 * Holds one AXSVenue paired with a Long timestamp, stored in VenuesList.
 */
package com.belrelia.sdk.events.cache

import com.belrelia.sdk.shared.models.AXSVenue

data class ViewedVenue(
    val item: AXSVenue,
    val timestamp: Long
)
