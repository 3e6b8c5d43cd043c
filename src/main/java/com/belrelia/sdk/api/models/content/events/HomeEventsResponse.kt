/*
 * Maps a JSON payload by its Gson serialized names into two nullable sections, featured events and
 * events near you, each wrapping a list of AXSTicketingHomeEvent.
 */
package com.belrelia.sdk.api.models.content.events

import com.belrelia.sdk.models.ticketing.AXSTicketingHomeEvent
import com.google.gson.annotations.SerializedName

/**
 * Combined response for featured and nearby events.
 */
data class HomeEventsResponse(
    @SerializedName("featuredEvents")
    val featuredEvents: EventsWrapper?,
    @SerializedName("eventsNearYou")
    val eventsNearYou: EventsNearYouWrapper?
) {
    data class EventsWrapper(
        @SerializedName("events")
        val events: List<AXSTicketingHomeEvent>
    )
    /**
     * Unlike EventsWrapper, this section also carries AXSMetaInfo alongside its events.
     */
    data class EventsNearYouWrapper(
        @SerializedName("meta")
        val meta: AXSMetaInfo,
        @SerializedName("events")
        val events: List<AXSTicketingHomeEvent>
    )
}
