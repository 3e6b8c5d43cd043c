package com.belrelia.sdk.shared.models

/**
 * A venue with its place; [timeZone] is the venue's zone identifier, such as "America/Chicago".
 */
data class AXSVenue(
    val id: String? = null,
    val name: String,
    val location: AXSLocation,
    val url: String? = null,
    val phoneNumber: String? = null,
    val safetyGuidelinesIconUrl: String? = null,
    val timeZone: String? = null,
) {
    /** The venue as a line of an event's details: its name and city. */
    val label: String get() = listOfNotNull(name, location.city?.takeIf { it.isNotBlank() }).joinToString(", ")
}
