/*
 * Holds app-wide constants: activity request codes, a search input delay, the default map zoom and
 * the location permissions to request. The permission array depends on the device's SDK level.
 */
package com.belrelia.android.data

import android.Manifest
import android.os.Build

object Constants {
    // Request codes
    const val REQUEST_CODE_APP_UPDATE = 1001
    const val REQUEST_CODE_HOME_LOCATION = 1002
    const val REQUEST_CODE_LOCATION_SEARCH_LOCATION = 1003
    const val REQUEST_CODE_BACKGROUND_LOCATION = 1004

    // Time
    const val SEARCH_INPUT_DELAY = 1000L

    // Map
    const val MAP_DEFAULT_ZOOM = 15f

    // Location permission
    const val ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION
    const val ACCESS_BACKGROUND_LOCATION = Manifest.permission.ACCESS_BACKGROUND_LOCATION

    val COMMON_LOCATION_PERMISSION = arrayOf(ACCESS_FINE_LOCATION)
    /**
     * On Android 10 (Q) and later this is fine plus background location. Below Q it is fine
     * location alone, since background location is a separate permission only from Q on.
     */
    val PERMISSION_LOCATION: Array<String> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                COMMON_LOCATION_PERMISSION + ACCESS_BACKGROUND_LOCATION
            else
                COMMON_LOCATION_PERMISSION
}
