/*
 * Runs proximity requests and turns region responses into Geofence-typed AXSRegion values, saving
 * each fresh list in CacheManager. Beacon settings are passed straight through as a call. A region
 * lookup executes an inner call synchronously inside the outer AXSCall, so the result can be
 * mapped and cached before the outer request is returned.
 */
package com.belrelia.sdk.proximity.api

import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.proximity.AXSRegion
import com.belrelia.sdk.proximity.helpers.CacheManager

class ProximityRepository internal constructor(
    private val cacheManager: CacheManager,
    private val proximityApi: ProximityApi
) {

    fun getBeaconSettings() = AXSCall {
        proximityApi.getBeaconSettings()
    }

    fun getRegions(
        latitude: Double,
        longitude: Double
    ) = AXSCall {
        var errorResponse: AXSApiError? = null

        val response = AXSCall {
            proximityApi.getRegions(latitude, longitude)
        }.execute()

        // Fresh regions are cached; without response data the cached regions are used
        val regions = if (response.data != null) {
            // Center and radius come from region.center, and polygon points copy
            // region.coordinates in order.
            response.data!!.map { region ->
                AXSRegion(
                    id = region.id,
                    type = AXSRegion.Type.Geofence,
                    name = region.name,
                    geofence = AXSRegion.Geofence(
                        latitude = region.center.latitude,
                        longitude = region.center.longitude,
                        radius = region.center.radius,
                        coordinates = region.coordinates.map {
                            AXSRegion.LatLng(
                                latitude = it.latitude,
                                longitude = it.longitude
                            )
                        }
                    )
                )
            }.toList().also { cacheManager.regions = AXSRegions().apply { addAll(it) } }
        } else {
            cacheManager.regions
        }

        // The fetch error and response code pass through only when neither fresh nor cached
        // regions exist. Otherwise responseCode is 0, so a failed fetch served from the cache
        // reports code 0.
        return@AXSCall AXSRequest(
            data = regions,
            error = if (regions == null) response.error else errorResponse,
            responseCode = response.responseCode.takeIf { regions == null } ?: 0
        )
    }
}
