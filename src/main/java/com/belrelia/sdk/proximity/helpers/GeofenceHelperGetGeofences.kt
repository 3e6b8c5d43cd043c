/*
 * Fetches regions near a device location on the IO dispatcher. Each region that has a geofence
 * becomes a never-expiring circular Geofence keyed by the region id, firing on both enter and
 * exit.
 */
package com.belrelia.sdk.proximity.helpers

import android.location.Location
import com.google.android.gms.location.Geofence
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GeofenceHelper.getGeofences(
    location: Location,
): List<Geofence>? = withContext(Dispatchers.IO) {
    val regionsCall = proximity.getRegions(
        location.latitude,
        location.longitude,
    )
    // The result is null when the response carries no data, and an empty list when no returned
    // region has a geofence.
    val regionsResponse = regionsCall.executeAsync()
    // Only regions that define a geofence are turned into Geofence objects
    regionsResponse.data?.filter { region ->
        region.geofence != null
    }?.map { region ->
        Geofence.Builder()
            .setRequestId(region.id)
            .setTransitionTypes(
                Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT
            )
            .setCircularRegion(
                region.geofence!!.latitude,
                region.geofence!!.longitude,
                region.geofence!!.radius.toFloat()
            )
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .build()
    }
}
