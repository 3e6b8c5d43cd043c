/*
 * Turns an order history event's "venue" object into an AXSVenue, with every field except the
 * title allowed to be null.
 */
package com.belrelia.sdk.api.deserializers.user.tickets.orderhistory

import com.belrelia.sdk.api.optDouble
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.models.AXSVenue
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads the venue of an order history event; only the title falls back to an empty string.
 */
class VenueDeserializer : JsonDeserializer<AXSVenue> {
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AXSVenue {
        val json = root.asJsonObject
        // The URL prefers "venueUrl" over "url". Absent coordinates stay null instead of becoming
        // 0.
        return AXSVenue(
            id = json.optString("venueId"),
            title = json.optString("title") ?: "",
            city = json.optString("city"),
            state = json.optString("state"),
            latitude = json.optDouble("latitude"),
            longitude = json.optDouble("longitude"),
            url = json.optString("venueUrl") ?: json.optString("url"),
            venueSafetyUrl = json.optString("safetyIconUrl"),
            timezone = json.optString("timezone"),
        )
    }
}
