package com.belrelia.sdk.ui.base.data.repositories

import android.content.Context
import android.location.Address
import android.location.Geocoder
import com.belrelia.sdk.utils.tryOrNull

/**
 * Looks places up with the platform geocoder.
 */
class LocationRepository(private val context: Context) {

    /**
     * The first match for the address, or null when nothing matches or the geocoder fails.
     */
    @Suppress("DEPRECATION")
    fun getLocationByAddress(address: String): Address? =
        tryOrNull { Geocoder(context).getFromLocationName(address, 1)?.firstOrNull() }
}
