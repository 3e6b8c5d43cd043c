/*
 * Turns one JSON event object into an AXSEvent. Fields are read through the opt* helpers, so an
 * absent key becomes null or the default chosen at that line instead of failing. Venue and each
 * safety icon go back through the Gson context, so they use whatever adapters are registered on
 * the same Gson instance. Everything is built in one pass and passed to a single AXSEvent
 * constructor call, and the class keeps no state between calls.
 */
package com.belrelia.sdk.tickets.api.history

import com.belrelia.sdk.api.optBoolean
import com.belrelia.sdk.api.optInt
import com.belrelia.sdk.api.optJsonArray
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.shared.models.AXSEvent
import com.belrelia.sdk.shared.models.AXSEventCategory
import com.belrelia.sdk.shared.models.AXSEventTicketingStatus
import com.belrelia.sdk.shared.models.AXSMediaType
import com.belrelia.sdk.shared.models.AXSSafetyIcon
import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.shared.models.AXSVenue
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.util.TimeZone

/**
 * Gson calls deserialize each time it meets an AXSEvent.
 */
internal class EventDeserializer : JsonDeserializer<AXSEvent> {

    /**
     * typeOfT is ignored. root must be a JSON object, since Gson's asJsonObject throws for arrays,
     * primitives or JSON null.
     */
    override fun deserialize(
        root: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): AXSEvent {
        val obj = root.asJsonObject

        val titleObj = obj.optJsonObject("title")
        val name = titleObj?.optString("eventTitleText") ?: ""
        val utcDateTime = obj.optString("eventDateTimeUTC")

        // When eventId is missing, the id becomes the title text joined directly to the raw UTC
        // date string, with no separator between them.
        val id = obj.optString("eventId") ?: (name + utcDateTime)
        val artists = titleObj?.optString("presentedByText")
        val presentedBy = titleObj?.optString("supportingText")

        // startDate comes from the zone-local eventDateTime and startDateUTC from
        // eventDateTimeUTC. Both share the same zone id and abbreviation fields.
        val localEventDate = AXSTime(
            utcDateTime = obj.optString("eventDateTime"),
            timeZone = obj.optString("eventDateTimeZone"),
            timeZoneShortName = obj.optString("eventDateTimeZoneAbbr")
        )

        val eventDateTimeUTC = AXSTime(
            utcDateTime = utcDateTime,
            timeZone = obj.optString("eventDateTimeZone"),
            timeZoneShortName = obj.optString("eventDateTimeZoneAbbr")
        )

        val saleStartUTC = AXSTime()
        val saleEndUTC = AXSTime()
        val refundDeadline = AXSTime()
        val pickUpDateTimeUTC = AXSTime()

        // The door time gets the event's zone id but no zone abbreviation, unlike the two start
        // times.
        val doorDateTimeUTC = AXSTime(
            utcDateTime = obj.optString("doorDateTimeUTC"),
            timeZone = obj.optString("eventDateTimeZone")
        )

        // There is no fallback here: "venue" must be present and must be an object.
        val venue: AXSVenue = context.deserialize(
            obj.get("venue").asJsonObject,
            AXSVenue::class.java
        )

        val relatedMediaObj = obj.optJsonObject("relatedMedia")
        // Each key of relatedMedia is parsed as an integer and matched to the first
        // AXSMediaType.Type with that code. Keys that match no type are dropped, so the list can
        // be shorter than the object. An absent relatedMedia gives an empty list.
        val mediaCarousel: List<AXSMediaType> = relatedMediaObj?.let { rmObj ->
            rmObj.keySet().mapNotNull { key ->
                val type = AXSMediaType.Type.entries.firstOrNull { it.code == key.toIntOrNull() }
                    ?: return@mapNotNull null
                // For a matched key, the value must be an object with a string file_name, or the
                // read throws.
                val fileName = rmObj.get(key).asJsonObject
                    .get("file_name").asString
                AXSMediaType(fileName, type)
            }
        } ?: emptyList()

        val description = obj.optString("description")
        val dateOnly = obj.optBoolean("dateOnly") ?: false
        val liveStream = obj.optBoolean("livestreamEnabled") ?: false
        val liveStreamUrl = obj.optString("livestreamUrl")

        val ticketingObj = obj.optJsonObject("ticketing")
        // The status falls back to Unknown in two cases: statusId is absent, or parse does not
        // recognise the number.
        val status = ticketingObj?.optInt("statusId")?.let {
            AXSEventTicketingStatus.parse(it) ?: AXSEventTicketingStatus.Unknown
        } ?: AXSEventTicketingStatus.Unknown

        val isEventStub = obj.optBoolean("isEventStub") ?: false
        val ticketBackText = obj.optJsonObject("ticketBack")?.optString("text")
        // The category is Music when majorCategoryId1 is absent or fromCode yields null.
        val axsCategory = obj.optInt("majorCategoryId1")?.let { code ->
            AXSEventCategory.fromCode(code)
        } ?: AXSEventCategory.Music

        val listingContiguous = obj.optJsonObject("ticketing")
            ?.optBoolean("listingContiguous") ?: false
        val transferContiguous = obj.optJsonObject("ticketing")
            ?.optBoolean("transferContiguous") ?: false

        // Only the first element of the "22" array is used. An empty or absent array, or no
        // externalPartnerTicketing object, leaves the id null.
        val externalPartnerId = obj.optJsonObject("ticketing")
            ?.optJsonObject("externalPartnerTicketing")
            ?.optJsonArray("22")
            ?.let { arr -> if (arr.size() > 0) arr.get(0)?.asString else null }

        // Each array element must be an object. A missing safetyIcons array gives an empty list.
        val safetyIcons: List<AXSSafetyIcon> = obj.optJsonArray("safetyIcons")
            ?.map { context.deserialize<AXSSafetyIcon>(it.asJsonObject, AXSSafetyIcon::class.java) }
            ?: emptyList()

        // Shift the reveal time by its time zone's offset (in milliseconds) at that instant
        val barcodeRevealTime: AXSTime = obj.optBoolean("thirdPartyAccessControlBarcodeEnabled")
            ?.let { enabled ->
                if (enabled) {
                    // This branch runs only when the flag is true. A false or absent flag yields
                    // an empty AXSTime(). Java's TimeZone.getTimeZone falls back to GMT for an id
                    // it does not recognise.
                    val tzId = obj.optString("thirdPartyAccessBarcodeRevealDateTimeTimeZone")
                    val tz = TimeZone.getTimeZone(tzId)
                    val rawTime = AXSTime(
                        utcDateTime = obj.optString("thirdPartyAccessBarcodeRevealDateTime"),
                        timeZone = tzId,
                        timeZoneShortName = tzId,
                    )
                    val eventDate = rawTime.date
                    // getOffset gives milliseconds, including daylight saving, for that instant.
                    // For example, a zone five hours behind UTC gives -18,000,000. An unparseable
                    // date gives 0, so the time is passed to minus unchanged.
                    val offset = if (eventDate != null) tz.getOffset(eventDate.time).toLong() else 0L
                    rawTime.minus(offset)
                } else null
            }
            ?: AXSTime()

        return AXSEvent(
            id = id,
            title = name,
            artists = artists,
            presentedBy = presentedBy,
            venue = venue,
            startDate = localEventDate,
            startDateUTC = eventDateTimeUTC,
            saleStartDateTimeUTC = saleStartUTC,
            saleEndDateTimeUTC = saleEndUTC,
            doorDateTimeUTC = doorDateTimeUTC,
            mediaCarousel = mediaCarousel,
            description = description,
            isDateOnly = dateOnly,
            livestreamEnabled = liveStream,
            liveStreamUrl = liveStreamUrl,
            eventTicketingStatus = status,
            isEventStub = isEventStub,
            ticketBackText = ticketBackText,
            axsCategory = axsCategory,
            listingContiguous = listingContiguous,
            transferContiguous = transferContiguous,
            externalPartnerId = externalPartnerId,
            safetyIcons = safetyIcons,
            refundDeadlineDateTimeUTC = refundDeadline,
            pickUpDateTimeUTC = pickUpDateTimeUTC,
            barcodeRevealDateTimeUTC = barcodeRevealTime,
        )
    }
}
