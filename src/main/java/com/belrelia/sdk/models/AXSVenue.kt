package com.belrelia.sdk.models

/**
 * The venue of an event: its name, where it is and its pages.
 */
data class AXSVenue(
    val id: String?,
    val title: String,
    val city: String?,
    val state: String?,
    val latitude: Double?,
    val longitude: Double?,
    val url: String?,
    val venueSafetyUrl: String?,
    val timezone: String? = null,
)
