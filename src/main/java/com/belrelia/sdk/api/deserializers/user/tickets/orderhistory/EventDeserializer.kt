/*
 * Turns one event object of an order history product into an AXSEvent. Plain fields are read
 * directly, and titles come from a nested "title" object. Ticketing status and contiguity come
 * from a nested "ticketing" object. The venue and the safety icons are handed back to the Gson
 * context, so whatever adapters that Gson instance has registered for AXSVenue and AXSSafetyIcon
 * do that part.
 */
package com.belrelia.sdk.api.deserializers.user.tickets.orderhistory

import com.belrelia.sdk.api.optBoolean
import com.belrelia.sdk.api.optInt
import com.belrelia.sdk.api.optJsonArray
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.models.AXSEvent
import com.belrelia.sdk.models.AXSEventTicketingStatus
import com.belrelia.sdk.models.AXSSafetyIcon
import com.belrelia.sdk.models.AXSTime
import com.belrelia.sdk.models.AXSVenue
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads the event of an order history product. "venue" is required; the other fields fall back to
 * null, empty times, empty lists or Unknown.
 */
class EventDeserializer : JsonDeserializer<AXSEvent> {
    /**
     * The context must be non-null, since the venue and the safety icons are deserialized through
     * it.
     */
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AXSEvent {
        val obj = root.asJsonObject
        val titleObj = obj.optJsonObject("title")
        // The title is never null, so it can serve as the first half of the fallback id below.
        val title = titleObj?.optString("eventTitleText") ?: ""
        val utcDateTime = obj.optString("eventDateTimeUTC")
        // This single time zone is paired with every start and door time, local and UTC alike;
        // endDate is always an empty AXSTime.
        val timeZone = obj.optString("eventDateTimeZone")
        // When "ticketing" is absent, the status becomes Unknown and listingContiguous becomes
        // false.
        val ticketing = obj.optJsonObject("ticketing")

        // A missing "venue" makes obj["venue"] null, so asJsonObject throws and the whole event
        // fails to parse. Absent optional booleans become false, and a missing "safetyIcons" gives
        // an empty list.
        return AXSEvent(
            // Without an eventId the title and UTC start make the id.
            id = obj.optString("eventId") ?: (title + utcDateTime),
            title = title,
            description = obj.optString("description"),
            imageUrl = obj.optString("image"),
            startDate = AXSTime(obj.optString("eventDateTime"), timeZone),
            startDateUTC = AXSTime(utcDateTime, timeZone),
            endDate = AXSTime(),
            doorsOpenedTime = AXSTime(obj.optString("doorDateTime"), timeZone),
            doorsOpenedTimeUTC = AXSTime(obj.optString("doorDateTimeUTC"), timeZone),
            isDateOnly = obj.optBoolean("dateOnly") ?: false,
            venue = context.deserialize(obj["venue"].asJsonObject, AXSVenue::class.java),
            ticketingStatus = ticketing?.optInt("statusId")?.let { AXSEventTicketingStatus.parse(it) }
                ?: AXSEventTicketingStatus.Unknown,
            supporting = titleObj?.optString("supportingText"),
            presentedBy = titleObj?.optString("presentedByText"),
            safetyBadges = obj.optJsonArray("safetyIcons")
                ?.map { context.deserialize<AXSSafetyIcon>(it, AXSSafetyIcon::class.java) }
                .orEmpty(),
            livestreamEnabled = obj.optBoolean("livestreamEnabled") ?: false,
            ticketingVeritixEventId = obj.optString("ticketingVeritixEventId"),
            listingContiguous = ticketing?.optBoolean("listingContiguous") ?: false,
            isStub = obj.optBoolean("isEventStub") ?: false,
            ticketBack = obj.optJsonObject("ticketBack")?.optString("text"),
        )
    }
}
