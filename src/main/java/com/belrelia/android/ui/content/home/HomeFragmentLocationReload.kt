package com.belrelia.android.ui.content.home

import com.belrelia.sdk.ui.base.utils.ext.getCurrentLocation

/**
 * When no location comes back, events reload for the location already selected; onResult runs
 * either way.
 */
suspend fun HomeFragment.reloadEventsForCurrentLocation(onResult: () -> Unit)
{
    // Falls back to the IP-based location when location permissions are missing
    getCurrentLocation(ifMissingPermissions = { model.getLocationByIP() })?.also { selectedLocation ->
        model.selectedLocation = selectedLocation
        analyticsProvider.identifyLocation(selectedLocation)
    } ?: model.reloadEvents()
    onResult()
}
