package com.belrelia.sdk.models.ticketing

/**
 * A venue as the discovery pages show it: address, coordinates, contact and its pages.
 */
data class AXSTicketingVenue(
    val id: String,
    val title: String,
    val address: String?,
    val addressLine: String?,
    val city: String?,
    val state: String?,
    val postalCode: String?,
    val country: String?,
    val latitude: Double?,
    val longitude: Double?,
    val phone: String?,
    val imageUrl: String?,
    val venueUrl: String?,
    val venueSafetyUrl: String?,
    val policyLink: String?,
)
