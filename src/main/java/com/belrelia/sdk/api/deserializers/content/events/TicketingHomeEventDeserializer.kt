package com.belrelia.sdk.api.deserializers.content.events

import com.belrelia.sdk.api.deserializers.content.firstFileName
import com.belrelia.sdk.api.optBoolean
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.models.AXSTime
import com.belrelia.sdk.models.ticketing.AXSTicketingHomeEvent
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads an event of the home lists, a shorter form of the content API event. "eventId" is
 * required.
 */
class TicketingHomeEventDeserializer : JsonDeserializer<AXSTicketingHomeEvent> {
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AXSTicketingHomeEvent {
        val json = root.asJsonObject
        return AXSTicketingHomeEvent(
            id = json["eventId"].asString,
            title = json.optJsonObject("title")?.optString("eventTitleText").orEmpty(),
            url = json.optJsonObject("ticketing")?.optString("url"),
            // The venue-local field, as TicketingEventDeserializer reads it: the screens format
            // AXSTime in UTC (sdk.ui.data.Formatters), so the UTC field showed the UTC clock.
            startTime = AXSTime(json.optString("eventDateTime"), json.optString("eventDateTimeZone")),
            imageUrl = json.optJsonObject("relatedMedia")?.firstFileName(),
            venueName = json.optJsonObject("venue")?.optString("title").orEmpty(),
            dateOnly = json.optBoolean("dateOnly") ?: false,
            hideEventTime = json.optBoolean("hideEventTime") ?: false,
        )
    }
}
