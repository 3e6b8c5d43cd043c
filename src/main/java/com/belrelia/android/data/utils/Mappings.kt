package com.belrelia.android.data.utils

import com.belrelia.sdk.models.AXSEvent
import com.belrelia.sdk.models.AXSEventTicketingStatus
import com.belrelia.sdk.models.AXSTime
import com.belrelia.sdk.models.AXSVenue
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.models.ticketing.AXSTicketingHomeEvent

/**
 * Builds an AXSEvent for display from ticketing data; eventID is always empty and every date other
 * than startTime is a default AXSTime, so callers should not rely on ID lookups or date fields.
 */
fun AXSTicketingEvent.toAXSEvent(ticketingStatus: AXSEventTicketingStatus): AXSEvent {
    return AXSEvent(
        eventID = "",
        title = title,
        startTime = eventDateTimeIso,
        startDate = AXSTime(),
        startDateTime = AXSTime(),
        endDate = AXSTime(),
        gates = AXSTime(),
        venue = AXSVenue(
            null,
            venue?.title.orEmpty(),
            venue?.city,
            venue?.state,
            null,
            null,
            venue?.venueUrl,
            venue?.venueSafetyUrl
        ),
        dateOnly = isDateOnly || hideEventTime,
        webUrl = null,
        ticketingUrl = null,
        ticketingStatus = ticketingStatus,
        safetyIcons = safetyIcons,
        streams = arrayListOf()
    )
}

/**
 * Home-screen variant: only title, startTime and venue name carry over, and ticketing status is
 * always Unknown with no safety icons.
 */
fun AXSTicketingHomeEvent.toAXSEvent(): AXSEvent {
    return AXSEvent(
        eventID = "",
        title = title,
        startTime = startTime,
        startDate = AXSTime(),
        startDateTime = AXSTime(),
        endDate = AXSTime(),
        gates = AXSTime(),
        venue = AXSVenue(
            null,
            venueName,
            null,
            null,
            null,
            null,
            null,
            null
        ),
        dateOnly = dateOnly || hideEventTime,
        webUrl = null,
        ticketingUrl = null,
        ticketingStatus = AXSEventTicketingStatus.Unknown,
        safetyIcons = listOf(),
        streams = arrayListOf()
    )
}
