package com.belrelia.sdk.models

/**
 * A location picked by the user or found from the device or its IP: coordinates, the parts of its
 * address and the text shown for it ([fullLocation], e.g. "Austin, TX").
 */
data class AXSLocation(
    val id: Long = 0,
    val latitude: Double,
    val longitude: Double,
    val fullLocation: String? = null,
    val city: String? = null,
    val stateProvince: String? = null,
    val countryCode: String? = null,
) {
    val label: String? get() = fullLocation
}
