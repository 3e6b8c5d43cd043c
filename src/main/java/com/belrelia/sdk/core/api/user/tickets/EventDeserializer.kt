/*
 * Turns one event JSON object into an AXSEvent, reading the title and venue objects as required
 * and the other fields as optional values. The venue is handed back to the Gson context, so
 * whichever adapter that Gson instance has for AXSVenue decides how it is read.
 */
package com.belrelia.sdk.core.api.user.tickets

import com.belrelia.sdk.core.api.optBoolean
import com.belrelia.sdk.core.api.optInt
import com.belrelia.sdk.core.api.optJsonObject
import com.belrelia.sdk.core.api.optString
import com.belrelia.sdk.models.AXSEvent
import com.belrelia.sdk.models.AXSEventTicketingStatus
import com.belrelia.sdk.core.models.AXSTime
import com.belrelia.sdk.models.AXSVenue
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class EventDeserializer : JsonDeserializer<AXSEvent> {
    override fun deserialize(
        root: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): AXSEvent {
        val rootObject = root.asJsonObject

        // The title object and its eventTitleText are read with get/asJsonObject/asString, so if
        // either is absent the whole parse fails instead of yielding null.
        val titleObject = rootObject.get("title").asJsonObject
        val title = titleObject.get("eventTitleText").asString
        val utcDate = rootObject.optString("eventDateTimeUTC")
        // Without an event id, the title and UTC date together serve as the id
        val id = rootObject.optString("eventId") ?: (title + utcDate)

        return AXSEvent(
            id = id,
            title = title,
            presentedBy = titleObject.optString("presentedByText"),
            supportingActText = titleObject.optString("supportingText"),
            eventDate = AXSTime(
                dateTime = rootObject.optString("eventDateTime"),
                timeZone = rootObject.optString("eventDateTimeZone")
            ),
            utcEventTime = AXSTime(dateTime = utcDate, timeZone = "UTC"),
            doorTime = AXSTime(dateTime = rootObject.optString("doorDateTime")),
            utcDoorTime = AXSTime(
                dateTime = rootObject.optString("doorDateTimeUTC"),
                timeZone = "UTC"
            ),
            venue = context.deserialize(rootObject.get("venue").asJsonObject, AXSVenue::class.java),
            eventImageUrl = rootObject.optJsonObject("relatedMedia")?.optJsonObject("17")?.optString("file_name"),
            description = rootObject.optString("description"),
            isDateOnly = rootObject.optBoolean("dateOnly") ?: false,
            ticketingStatus = rootObject.optJsonObject("ticketing")?.optInt("statusId")?.let { AXSEventTicketingStatus.parse(it) ?: AXSEventTicketingStatus.Unknown } ?: AXSEventTicketingStatus.Unknown,
            isEventStub = rootObject.optBoolean("isEventStub") ?: false,
            ArrayList(),
        )
    }
}
