/*
 * Builds an AXSTicketingEvent from one event object. Plain fields are read here, while the venue,
 * ticketing info, promotions and safety icons go back through the Gson context, so the
 * deserializers registered for those types read them. Local times share the event's zone through a
 * small helper, and the UTC fields are tagged "UTC". Optional parts that are absent become null,
 * false, an empty list or the Unknown category, so the only ways this throws are a missing or
 * mistyped "eventId" or "title", or a nested deserializer throwing.
 */
package com.belrelia.sdk.api.deserializers.content.events

import com.belrelia.sdk.api.deserializers.content.firstFileName
import com.belrelia.sdk.api.optBoolean
import com.belrelia.sdk.api.optInt
import com.belrelia.sdk.api.optJsonArray
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.models.AXSSafetyIcon
import com.belrelia.sdk.models.AXSTime
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.models.ticketing.AXSTicketingVenue
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Reads an event of the content API. "eventId" and "title" are required. Event times are UTC;
 * the local ones are the same instants in the event's zone ("eventDateTimeZone").
 */
class TicketingEventDeserializer : JsonDeserializer<AXSTicketingEvent> {
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AXSTicketingEvent {
        val json = root.asJsonObject
        // "title" must be an object: if it is absent, the lookup is null and this throws; a string
        // or other non-object makes Gson throw. Its inner text still falls back to empty.
        val title = json["title"].asJsonObject
        // This may be null when the event sends no zone; every local time then gets a null zone.
        val timeZone = json.optString("eventDateTimeZone")
        // Only the key varies between local times, so each one reads its field with the same event
        // zone.
        fun time(key: String) = AXSTime(json.optString(key), timeZone)

        // Some fallbacks apply: a missing category id, or one that fromValue maps to null, gives
        // Unknown. A missing "ticketing" object is read as an empty object, so ticketing is always
        // built, with all of its fields null. Missing promotions or safety icons give empty lists,
        // and a missing venue gives null.
        return AXSTicketingEvent(
            id = json["eventId"].asString,
            title = title.optString("eventTitleText").orEmpty(),
            tour = title.optString("tour"),
            presentedBy = title.optString("presentedByText"),
            supportedBy = title.optString("supportingText"),
            description = json.optString("description"),
            imageUrl = json.optJsonObject("relatedMedia")?.firstFileName(),
            category = json.optInt("majorCategoryId1")?.let { AXSTicketingCategory.fromValue(it) }
                ?: AXSTicketingCategory.Unknown,
            // The local times are read from the local fields: the screens format them as they come
            // (AXSTime in UTC, see sdk.ui.data.Formatters), which showed the UTC clock before.
            eventDateTime = time("eventDateTime"),
            eventDateTimeUTC = AXSTime(json.optString("eventDateTimeUTC"), "UTC"),
            doorDateTime = time("doorDateTime"),
            presaleDateTime = time("presaleDateTime"),
            presaleDateTimeUtc = AXSTime(json.optString("presaleDateTimeUTC"), "UTC"),
            onsaleDateTime = time("onsaleDateTime"),
            onsaleDateTimeUtc = AXSTime(json.optString("onsaleDateTimeUTC"), "UTC"),
            isDateOnly = json.optBoolean("dateOnly") ?: false,
            hideEventTime = json.optBoolean("hideEventTime") ?: false,
            age = json.optString("age"),
            ticketPrice = json.optString("ticketPrice"),
            doorPrice = json.optString("doorPrice"),
            venue = json.optJsonObject("venue")?.let { context.deserialize<AXSTicketingVenue>(it, AXSTicketingVenue::class.java) },
            ticketing = context.deserialize(json.optJsonObject("ticketing") ?: JsonObject(), AXSTicketingEvent.TicketingInfo::class.java),
            promotions = json.optJsonArray("promotions")
                ?.map { context.deserialize<AXSTicketingEvent.PromotionInfo>(it, AXSTicketingEvent.PromotionInfo::class.java) }
                .orEmpty(),
            safetyIcons = json.optJsonArray("safetyIcons")
                ?.map { context.deserialize<AXSSafetyIcon>(it, AXSSafetyIcon::class.java) }
                .orEmpty(),
            ticketBack = json.optJsonObject("ticketBack")?.optString("text"),
        )
    }
}
