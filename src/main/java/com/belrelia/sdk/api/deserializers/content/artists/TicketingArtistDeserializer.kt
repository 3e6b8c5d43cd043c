/*
 * Gson deserializer that builds an AXSTicketingArtist from a JSON object. performerId and
 * major_category_id are read as required fields, and the category is looked up from that id. Name,
 * bio, url and the image path are optional. Each event element is passed back through the
 * deserialization context.
 */
package com.belrelia.sdk.api.deserializers.content.artists

import com.belrelia.sdk.api.optJsonArray
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.models.ticketing.AXSTicketingArtist
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class TicketingArtistDeserializer : JsonDeserializer<AXSTicketingArtist> {
    override fun deserialize(
        root: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): AXSTicketingArtist {
        val jsonObject = root.asJsonObject

        // If this key is absent, get returns null and the asString call throws, failing the whole
        // artist. The same happens with major_category_id below.
        val performerId = jsonObject.get("performerId").asString
        // A missing name becomes an empty string, while bio and url stay null.
        val name = jsonObject.optString("name") ?: ""
        val majorCategoryId = jsonObject.get("major_category_id").asInt
        val category = AXSTicketingCategory.fromValue(majorCategoryId)
        val bio = jsonObject.optString("bio")
        val url = jsonObject.optString("url")
        val profileImage =
            (jsonObject.get("media") as? JsonObject)?.optJsonObject("19")?.optString("file_name")
        // The context sends each element to whatever deserializer is registered for
        // AXSTicketingEvent. An absent events array gives an empty list.
        val events: List<AXSTicketingEvent> = jsonObject.optJsonArray("events")?.map {
            context.deserialize(it, AXSTicketingEvent::class.java)
        } ?: listOf()

        return AXSTicketingArtist(
            id = performerId,
            name = name,
            category = category,
            bio = bio,
            website = url,
            imageUrl = profileImage,
            events = events
        )
    }
}
