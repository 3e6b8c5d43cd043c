/*
 * Maps a flat venue JSON object to an AXSVenue, gathering the coordinate and address keys into a
 * nested AXSLocation.
 */
package com.belrelia.sdk.tickets.api.history

import com.belrelia.sdk.api.optDouble
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.shared.models.AXSLocation
import com.belrelia.sdk.shared.models.AXSVenue
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class VenueDeserializer : JsonDeserializer<AXSVenue> {
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AXSVenue {
        // Input that is not a JSON object fails here, since asJsonObject throws for other element
        // types.
        val json = root.asJsonObject
        // Every key is optional: only name falls back to an empty string, and other missing fields
        // stay null. url prefers venueUrl over url, and street is read from address_line.
        return AXSVenue(
            id = json.optString("venueId"),
            name = json.optString("title") ?: "",
            location = AXSLocation(
                latitude = json.optDouble("latitude"),
                longitude = json.optDouble("longitude"),
                city = json.optString("city"),
                state = json.optString("state"),
                street = json.optString("address_line"),
                postalCode = json.optString("postalCode"),
                country = json.optString("country")
            ),
            url = json.optString("venueUrl") ?: json.optString("url"),
            phoneNumber = json.optString("phone1"),
            safetyGuidelinesIconUrl = json.optString("safetyIconUrl"),
            timeZone = json.optString("timezone")
        )
    }
}
