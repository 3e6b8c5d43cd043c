package com.belrelia.sdk.ui.base.data

import com.belrelia.sdk.models.AXSLocation

/**
 * The locations that the user picked from a location search, as the app keeps them.
 */
class LocationSearchHistory : ArrayList<LocationSearchHistoryItem>()

data class LocationSearchHistoryItem(
    val id: Long = 0,
    val location: AXSLocation
)
