/*
 * Builds one AXSTicketingVenue from a venue object, reading each field under its own JSON key,
 * with one fallback for the venue link. TicketingEventDeserializer reaches it through the Gson
 * context for an event's "venue".
 */
package com.belrelia.sdk.api.deserializers.content.venues

import com.belrelia.sdk.api.deserializers.content.firstFileName
import com.belrelia.sdk.api.optDouble
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.models.ticketing.AXSTicketingVenue
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a venue of the content API. "venueId" is required; the title falls back to an empty
 * string and the other fields to null.
 */
class TicketingVenueDeserializer : JsonDeserializer<AXSTicketingVenue> {
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AXSTicketingVenue {
        val json = root.asJsonObject
        // The address line is read once and set on both address and addressLine, so the two always
        // hold the same value.
        val addressLine = json.optString("address_line")
        // The keys differ from the property names in places: the phone comes from "phone1", and
        // the image comes from "media" rather than the "relatedMedia" that events use. The venue
        // link prefers "venueUrl" and uses "url" only when "venueUrl" is absent or null.
        return AXSTicketingVenue(
            id = json["venueId"].asString,
            title = json.optString("title").orEmpty(),
            address = addressLine,
            addressLine = addressLine,
            city = json.optString("city"),
            state = json.optString("state"),
            postalCode = json.optString("postalCode"),
            country = json.optString("country"),
            latitude = json.optDouble("latitude"),
            longitude = json.optDouble("longitude"),
            phone = json.optString("phone1"),
            imageUrl = json.optJsonObject("media")?.firstFileName(),
            venueUrl = json.optString("venueUrl") ?: json.optString("url"),
            venueSafetyUrl = json.optString("safetyIconUrl"),
            policyLink = json.optString("policyUrl"),
        )
    }
}
