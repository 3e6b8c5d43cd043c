/*
 * Gson deserializer that builds an AXSEvent from an event JSON object. id, majorCategory and
 * ticketingStatusId are read with get, so if one is missing the call throws. Other fields go
 * through the opt helpers and can be absent. Venue, headliners and safety icons are passed back to
 * the context.
 */
package com.belrelia.sdk.events.api.search

import com.belrelia.sdk.api.optBoolean
import com.belrelia.sdk.api.optJsonArray
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.shared.models.AXSArtist
import com.belrelia.sdk.shared.models.AXSEvent
import com.belrelia.sdk.shared.models.AXSEventCategory
import com.belrelia.sdk.shared.models.AXSEventTicketingStatus
import com.belrelia.sdk.shared.models.AXSSafetyIcon
import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.shared.models.AXSVenue
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class EventDeserializer : JsonDeserializer<AXSEvent> {
    /**
     * asJsonObject throws if the root is not a JSON object. Inside run, the bare get and opt calls
     * read that object's keys.
     */
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AXSEvent = root.asJsonObject.run {
        val relatedMedia = optJsonArray("relatedMedia").getAsMediaList()
        // startDate and offsetDate get the same datetime and timezone, and the other three times
        // stay empty. displayEventTime is false if any of the three flags is true, and a missing
        // flag counts as false. A missing array gives an empty list, and a missing partner entry
        // gives size 0, so mintable is false.
        AXSEvent(
            id = get("id").asString,
            title = optString("eventTitle").orEmpty(),
            startDate = AXSTime(optString("eventDatetimeUtc"), optString("eventTimezone")),
            offsetDate = AXSTime(optString("eventDatetimeUtc"), optString("eventTimezone")),
            displayDate = AXSTime(),
            venue = context.deserialize(get("venue"), AXSVenue::class.java),
            relatedMedia = relatedMedia,
            description = optString("description"),
            displayEventTime = !(optBoolean("eventDatetimeDateOnly") == true
                    || optBoolean("hideEventTime") == true
                    || optBoolean("eventDateOnly") == true),
            webLink = optString("eventURL"),
            headlinerArtist = optJsonArray("headliners")?.map { context.deserialize<AXSArtist>(it, AXSArtist::class.java) }
                .orEmpty(),
            majorCategory = AXSEventCategory.fromCode(get("majorCategory").asInt),
            unmappedEventStartDate = AXSTime(),
            unmappedEventEndDate = AXSTime(),
            ticketingStatus = AXSEventTicketingStatus.parse(get("ticketingStatusId").asInt),
            safetyIcons = optJsonArray("safetyIcons")?.map { context.deserialize<AXSSafetyIcon>(it, AXSSafetyIcon::class.java) }.orEmpty(),
            // partner ticketing entry "29" marks the event as mintable
            mintable = (optJsonObject("externalPartnerTicketing")?.optJsonArray("29")?.size() ?: 0) > 0,
        )
    }
}
