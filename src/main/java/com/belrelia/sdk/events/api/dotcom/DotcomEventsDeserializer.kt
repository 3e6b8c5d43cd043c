/*
 * Reads the dotcom events envelope: each entry of the events array is deserialized through the
 * Gson context as an AXSEvent, and meta.total is paired with that list in an AXSEventsResponse.
 */
package com.belrelia.sdk.events.api.dotcom

import com.belrelia.sdk.events.api.search.AXSEventsResponse
import com.belrelia.sdk.shared.models.AXSEvent
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Gson deserializer for [AXSEventsResponse] from the dotcom API envelope.
 */
class DotcomEventsDeserializer : JsonDeserializer<AXSEventsResponse> {

    override fun deserialize(
        root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext
    ): AXSEventsResponse {
        val obj = root.asJsonObject
        val eventsArray = obj["events"].asJsonArray

        val events = eventsArray.map {
            context.deserialize<AXSEvent>(it, AXSEvent::class.java)
        }

        val meta = obj["meta"].asJsonObject
        // Taken as sent rather than counted from the list, so it can differ from events.size; a
        // missing events or meta key throws.
        val total = meta["total"].asInt

        return AXSEventsResponse(events, total)
    }
}
