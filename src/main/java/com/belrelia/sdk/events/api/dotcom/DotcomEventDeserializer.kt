/*
 * Turns one dotcom event JSON object into an AXSEvent, reading most fields through nullable opt
 * helpers. Venue, artist and safety-icon objects are handed back to the Gson context, so whatever
 * deserializers are registered for those types do that work. Promotions are parsed locally by
 * parsePromotion, and media goes through getAsMediaList, which the venue deserializer also calls.
 * A few keys are read directly and must be present, so a payload missing them makes deserialize
 * throw instead of returning a partial event.
 */
package com.belrelia.sdk.events.api.dotcom

import com.belrelia.sdk.api.optBoolean
import com.belrelia.sdk.api.optInt
import com.belrelia.sdk.api.optJsonArray
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.shared.models.AXSArtist
import com.belrelia.sdk.shared.models.AXSEvent
import com.belrelia.sdk.shared.models.AXSEventCategory
import com.belrelia.sdk.shared.models.AXSEventTicketingStatus
import com.belrelia.sdk.shared.models.AXSMinorCategory
import com.belrelia.sdk.shared.models.AXSSafetyIcon
import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.shared.models.AXSVenue
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Gson deserializer for [AXSEvent] from the dotcom API response format.
 */
class DotcomEventDeserializer : JsonDeserializer<AXSEvent> {

    /**
     * Required keys are title.eventTitleText, eventId, venue, majorCategoryId1 and
     * ticketing.statusId. Everything else falls back to null, false, an empty list or, for
     * currency, "USD". isDateOnly compares each optional flag with true, so an absent flag counts
     * as false and either flag set yields true.
     */
    override fun deserialize(
        root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext
    ): AXSEvent {
        val obj = root.asJsonObject
        val title = obj["title"].asJsonObject
        // Held once because ticketing nests the four ticket URLs and the externalPartnerTicketing
        // map. The first string of array "22" there becomes externalPartnerTicketUrl, null when
        // the array is absent or empty, and hasActiveAdditionalHoldConfig is true only when array
        // "29" has at least one entry.
        val ticketingJson = obj["ticketing"].asJsonObject

        // One zone id is shared by the event, doors, on-sale and presale times, while the end time
        // is left as a default AXSTime with nothing from the payload.
        val timeZoneId = obj.optString("eventDateTimeZone")
        val mediaObj = obj.optJsonObject("relatedMedia")

        return AXSEvent(
            id = obj["eventId"].asString,
            title = title["eventTitleText"].asString,
            presentedByText = title.optString("presentedByText"),
            supportingText = title.optString("supportingText"),
            eventTitleTour = title.optString("tour"),
            eventTime = AXSTime(
                utcDateTime = obj.optString("eventDateTimeUTC"),
                timeZoneId = timeZoneId
            ),
            doorsOpenTime = AXSTime(
                utcDateTime = obj.optString("doorDateTimeUTC"),
                timeZoneId = timeZoneId
            ),
            eventEndTime = AXSTime(),
            onSaleTime = AXSTime(
                utcDateTime = obj.optString("onsaleDateTimeUTC"),
                timeZoneId = timeZoneId
            ),
            presaleTime = AXSTime(
                utcDateTime = obj.optString("presaleDateTimeUTC"),
                timeZoneId = timeZoneId
            ),
            eventAge = obj.optString("age"),
            venue = context.deserialize(obj["venue"].asJsonObject, AXSVenue::class.java),
            media = getAsMediaList(mediaObj),
            description = obj.optString("description"),
            isDateOnly = obj.optBoolean("dateOnly") == true ||
                    obj.optBoolean("hideEventTime") == true,
            ticketWebViewUrl = obj.optJsonObject("ticketing")?.optString("url"),
            headliners = obj.optJsonObject("associations")
                ?.optJsonArray("headliners")?.map {
                    // An absent associations object or headliners array gives an empty list rather
                    // than null, and the same holds for supporting acts.
                    context.deserialize<AXSArtist>(it, AXSArtist::class.java)
                } ?: emptyList(),
            supportingActs = obj.optJsonObject("associations")
                ?.optJsonArray("supportingActs")?.map {
                    context.deserialize<AXSArtist>(it, AXSArtist::class.java)
                } ?: emptyList(),
            majorCategory = AXSEventCategory.fromCode(obj["majorCategoryId1"].asInt),
            minorCategory = obj.optInt("minorCategoryId1")
                ?.let { AXSMinorCategory.fromCode(it) },
            ticketingPlatform = obj.optString("ticketPrice"),
            ticketPriceLow = obj.optString("ticketPriceLow"),
            ticketPriceHigh = obj.optString("ticketPriceHigh"),
            doorPriceDetails = obj.optString("doorPrice"),
            currencyCode = obj.optString("currency") ?: "USD",
            ticketingStatus = AXSEventTicketingStatus.parse(obj["ticketing"].asJsonObject["statusId"].asInt),
            ticketBackText = obj.optJsonObject("ticketBack")?.optString("text"),
            safetyIcons = obj.optJsonArray("safetyIcons")?.map {
                // Each icon goes through the context, and a missing safetyIcons key gives an empty
                // list.
                context.deserialize<AXSSafetyIcon>(it, AXSSafetyIcon::class.java)
            } ?: emptyList(),
            externalPartnerTicketUrl = ticketingJson.optJsonObject("externalPartnerTicketing")
                ?.optJsonArray("22")?.let { if (it.size() > 0) it[0]?.asString else null },
            ticketing = AXSEvent.Ticketing(
                // Dotcom API nests these in the ticketing object
                ticketURL = ticketingJson.optString("ticketURL"),
                accessibleURL = ticketingJson.optString("accessibleURL"),
                presaleURL = ticketingJson.optString("presaleURL"),
                presaleAccessibleURL = ticketingJson.optString("presaleAccessibleURL")
            ),
            promotions = obj.optJsonArray("promotions")?.map { parsePromotion(it) } ?: emptyList(),
            hasActiveAdditionalHoldConfig = ticketingJson.optJsonObject("externalPartnerTicketing")
                ?.optJsonArray("29")?.let { it.size() > 0 } ?: false,
            waitingRoomTimeInMinutes = obj.optInt("waitingRoomTime")
        )
    }

    private fun parsePromotion(root: JsonElement): AXSEvent.Promotion {
        val o = root.asJsonObject
        return AXSEvent.Promotion(
            ticketLink = o.optString("ticketLink"),
            promotionName = o["promotionName"].asString,
            startOnSaleDate = AXSTime(utcDateTime = o.optString("startDateTimeUTC")),
            endOnSaleDate = AXSTime(utcDateTime = o.optString("endDateTimeUTC")),
            vtwStartSlightlyDate = AXSTime(utcDateTime = o.optString("visibilityStartDateTimeUTC")),
            vtwEndSlightlyDate = AXSTime(utcDateTime = o.optString("visibilityEndDateTimeUTC")),
            ticketMinimumPrice = o.optString("priceLow")?.toDoubleOrNull(),
            ticketMaximumPrice = o.optString("priceHigh")?.toDoubleOrNull(),
            pricePerTicketRange = o.optString("priceRange"),
            currencyCode = o["currency"].asString,
            presentCustomVTW = o.optBoolean("suppressWaitingRoom")
        )
    }
}
