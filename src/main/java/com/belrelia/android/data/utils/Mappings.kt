package com.belrelia.android.data.utils

import com.belrelia.sdk.models.AXSEvent
import com.belrelia.sdk.models.AXSEventTicketingStatus
import com.belrelia.sdk.models.AXSTime
import com.belrelia.sdk.models.AXSVenue
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.models.ticketing.AXSTicketingHomeEvent

/**
 * Builds an AXSEvent for display from ticketing data; id is always empty and every date other
 * than startDate is a default AXSTime, so callers should not rely on ID lookups or date fields.
 */
fun AXSTicketingEvent.toAXSEvent(ticketingStatus: AXSEventTicketingStatus): AXSEvent {
    return AXSEvent(
        id = "",
        title = title,
        description = null,
        imageUrl = null,
        startDate = eventDateTime,
        startDateUTC = AXSTime(),
        endDate = AXSTime(),
        doorsOpenedTime = AXSTime(),
        doorsOpenedTimeUTC = AXSTime(),
        isDateOnly = isDateOnly || hideEventTime,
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
        ticketingStatus = ticketingStatus,
        supporting = null,
        presentedBy = null,
        safetyBadges = safetyIcons,
        livestreamEnabled = false,
        ticketingVeritixEventId = null,
        listingContiguous = false
    )
}

/**
 * Home-screen variant: only title, start time and venue name carry over, and ticketing status is
 * always Unknown with no safety icons.
 */
fun AXSTicketingHomeEvent.toAXSEvent(): AXSEvent {
    return AXSEvent(
        id = "",
        title = title,
        description = null,
        imageUrl = null,
        startDate = startTime,
        startDateUTC = AXSTime(),
        endDate = AXSTime(),
        doorsOpenedTime = AXSTime(),
        doorsOpenedTimeUTC = AXSTime(),
        isDateOnly = dateOnly || hideEventTime,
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
        ticketingStatus = AXSEventTicketingStatus.Unknown,
        supporting = null,
        presentedBy = null,
        safetyBadges = listOf(),
        livestreamEnabled = false,
        ticketingVeritixEventId = null,
        listingContiguous = false
    )
}
