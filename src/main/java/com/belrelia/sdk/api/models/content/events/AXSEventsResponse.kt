package com.belrelia.sdk.api.models.content.events

import com.belrelia.sdk.models.ticketing.AXSTicketingEvent

/**
 * Response holding a page of events and the paging data (how many events match in all).
 */
data class AXSEventsResponse(
    val events: List<AXSTicketingEvent>?,
    val meta: Meta
) {
    data class Meta(val total: Int)
}
