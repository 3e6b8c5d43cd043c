/*
 * Holds an event's id, title, venue, AXSTime start, nullable link and image URLs, plus dateOnly
 * and hideEventTime flags.
 */
package com.belrelia.sdk.models.ticketing

import com.belrelia.sdk.models.AXSTime

data class AXSTicketingHomeEvent(
    val id: String,
    val title: String,
    val url: String?,
    val startTime: AXSTime,
    val imageUrl: String?,
    val venueName: String,
    val dateOnly: Boolean,
    val hideEventTime: Boolean,
)
