package com.belrelia.sdk.api.models.content.events

import com.belrelia.sdk.models.ticketing.AXSTicketingEvent

/**
 * Response holding the rescheduled events together with their [AXSMetaInfo].
 */
data class AXSRescheduledEventsResponse(
    val meta: AXSMetaInfo,
    val event: List<AXSTicketingEvent>?
)
