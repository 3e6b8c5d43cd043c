/*
 * Builds the TicketingInfo that TicketingEventDeserializer requests from the Gson context; it
 * receives an empty object when the event has no "ticketing", and then every field comes out null.
 */
package com.belrelia.sdk.api.deserializers.content.events

import com.belrelia.sdk.api.optInt
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.models.AXSEventTicketingStatus
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads the "ticketing" object of an event: its status and ticket links, each of which may be
 * absent.
 */
class TicketingInfoDeserializer : JsonDeserializer<AXSTicketingEvent.TicketingInfo> {
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AXSTicketingEvent.TicketingInfo {
        val json = root.asJsonObject
        // Status is parsed only when "statusId" is present, so its absence leaves it null. The
        // JSON keys spell URL in capitals while some properties do not; for example, "presaleURL"
        // fills presaleUrl.
        return AXSTicketingEvent.TicketingInfo(
            eventStatus = json.optInt("statusId")?.let { AXSEventTicketingStatus.parse(it) },
            eventUrl = json.optString("url"),
            ticketURL = json.optString("ticketURL"),
            accessibleURL = json.optString("accessibleURL"),
            presaleUrl = json.optString("presaleURL"),
            presaleAccessibleUrl = json.optString("presaleAccessibleURL"),
            veritixEventId = json.optString("veritixEventId"),
        )
    }
}
