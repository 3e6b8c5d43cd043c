/*
 * Maps a dotcom venue JSON object to an AXSVenue, flattening latitude, longitude and address
 * fields into an AXSLocation and passing each safety icon back to the Gson context.
 */
package com.belrelia.sdk.events.api.dotcom

import com.belrelia.sdk.api.optDouble
import com.belrelia.sdk.api.optJsonArray
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.shared.models.AXSLocation
import com.belrelia.sdk.shared.models.AXSSafetyIcon
import com.belrelia.sdk.shared.models.AXSVenue
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Gson deserializer for [AXSVenue] from the dotcom API format.
 */
class DotcomVenueDeserializer : JsonDeserializer<AXSVenue> {

    override fun deserialize(
        root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext
    ): AXSVenue {
        val obj = root.asJsonObject
        // Unlike the event deserializer, no key is required here. A missing title becomes an empty
        // string, other absent values stay null, and absent safetyIcons gives an empty list. The
        // as? cast passes null to getAsMediaList when media is absent or not an object, instead of
        // throwing.
        return AXSVenue(
            id = obj.optString("venueId"),
            title = obj.optString("title").orEmpty(),
            media = getAsMediaList(obj["media"] as? JsonObject),
            address = AXSLocation(
                latitude = obj.optDouble("latitude"),
                longitude = obj.optDouble("longitude"),
                country = obj.optString("country"),
                state = obj.optString("state"),
                city = obj.optString("city"),
                street = obj.optString("address_line"),
                zip = obj.optString("postalCode")
            ),
            url = obj.optString("url"),
            venuePhone = obj.optString("phone1"),
            venuePageUrl = obj.optString("venueUrl"),
            seatingDiagramUrl = obj.optString("safetyIconUrl"),
            safetyIcons = obj.optJsonArray("safetyIcons")?.map {
                context.deserialize<AXSSafetyIcon>(it, AXSSafetyIcon::class.java)
            } ?: emptyList()
        )
    }
}
