/*
 * Turns one event object from the batch feed into an AXSEvent. Only the id and title are required,
 * and the other fields are read with the opt helpers, falling back to null, empty, false or
 * category code 0. Fields that the feed does not carry get fixed defaults such as an empty AXSTime
 * or the Unknown ticketing status.
 */
package com.belrelia.sdk.events.api.batch

import com.belrelia.sdk.api.optBoolean
import com.belrelia.sdk.api.optJsonArray
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optInt
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.shared.models.AXSEvent
import com.belrelia.sdk.shared.models.AXSEventCategory
import com.belrelia.sdk.shared.models.AXSEventTicketingStatus
import com.belrelia.sdk.shared.models.AXSLocation
import com.belrelia.sdk.shared.models.AXSMediaType
import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.shared.models.AXSVenue
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class BatchEventDeserializer : JsonDeserializer<AXSEvent> {
	override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AXSEvent {
		val json = root.asJsonObject
		// eventId and eventTitle are read directly. If either key is missing, Gson's lookup
		// returns null and the call throws, which fails the whole parse.
		val id = json["eventId"].asString
		val title = json["eventTitle"].asString
		val url = json.optString("eventUrl")
		val time = AXSTime(
			utcDateTime = json.optString("eventDateTimeUTC"),
			timeZone = json.optString("eventDateTimeZone")
		)
		// listOfNotNull drops any absent image. With both images present, the carousel is the
		// large image typed Event, followed by the event image typed FeaturedEvent.
		val media = listOfNotNull(
			json.optString("largeImage")
				?.let { AXSMediaType(it, AXSMediaType.Type.Event) },
			json.optString("eventImage")
				?.let { AXSMediaType(it, AXSMediaType.Type.FeaturedEvent) }
		)
		val displayAddress = json.optString("venueName")
		// The venue name defaults to an empty string, and its location carries only the state and
		// city.
		val venue = AXSVenue(
			name = displayAddress ?: "",
			location = AXSLocation(
				state = json.optString("venueState"),
				city = json.optString("venueCity"),
			)
		)
		val dateOnly = json.optBoolean("dateOnly") ?: false
		val veritix = json.optString("veritixEventId")
		// This is true only when externalPartnerTicketing holds a non-empty array under the key
		// "29". A missing object, a missing key or an empty array all give false.
		val leaf = json
			.optJsonObject("externalPartnerTicketing")
			?.optJsonArray("29")
			?.size()
			?.let { it > 0 }
			?: false

		// The built event (the order's) has no place for the url, the Veritix id and the partner
		// flag read above; the batch list's time is both its start and its instant.
		return AXSEvent(
			id = id,
			title = title,
			artists = null,
			presentedBy = null,
			venue = venue,
			startDate = time,
			startDateUTC = time,
			saleStartDateTimeUTC = AXSTime(),
			saleEndDateTimeUTC = AXSTime(),
			doorDateTimeUTC = AXSTime(),
			mediaCarousel = media,
			description = null,
			isDateOnly = dateOnly,
			livestreamEnabled = false,
			liveStreamUrl = null,
			eventTicketingStatus = AXSEventTicketingStatus.Unknown,
			isEventStub = false,
			ticketBackText = null,
			axsCategory = AXSEventCategory.fromCode(json.optInt("majorCategoryId1") ?: 0),
			listingContiguous = false,
			transferContiguous = false,
			externalPartnerId = null,
			safetyIcons = emptyList(),
			refundDeadlineDateTimeUTC = AXSTime(),
			pickUpDateTimeUTC = AXSTime(),
			barcodeRevealDateTimeUTC = AXSTime(),
		)
	}
}
