/*
 * Describes a region by id, name and Type, with a nullable Geofence holding a latitude, longitude,
 * radius and optional LatLng list.
 */
package com.belrelia.sdk.models.proximity

data class AXSRegion(
    var id: String,
    var type: Type,
    var name: String,
    var geofence: Geofence?
)
{
    data class Geofence(
        val latitude: Double,
        val longitude: Double,
        val radius: Int,
        val coordinates : List<LatLng>?
    )

    data class LatLng(
        val latitude: Double,
        val longitude: Double
    )

    enum class Type(val value: Int) {
        Beacon(0x1), Geofence(0x2)
    }
}
