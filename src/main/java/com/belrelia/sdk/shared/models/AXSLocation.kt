package com.belrelia.sdk.shared.models

/**
 * A place: coordinates and the parts of its address that are known, each of which may be absent.
 */
data class AXSLocation(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val street: String? = null,
    val city: String? = null,
    val state: String? = null,
    val postalCode: String? = null,
    val country: String? = null,
)
