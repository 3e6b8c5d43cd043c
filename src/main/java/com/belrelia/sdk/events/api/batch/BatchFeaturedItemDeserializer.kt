/*
 * Decodes one featured item as either a series or an event, chosen by its type tag. The data
 * object is passed back to the Gson context, which parses it as AXSEventSeries or AXSEvent.
 */
package com.belrelia.sdk.events.api.batch

import com.belrelia.sdk.shared.models.AXSEvent
import com.belrelia.sdk.shared.models.AXSEventSeries
import com.belrelia.sdk.shared.models.AXSFeaturedItem
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class BatchFeaturedItemDeserializer : JsonDeserializer<AXSFeaturedItem> {
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AXSFeaturedItem {
        val json = root.asJsonObject
        val data = json["data"]
        // Only the exact string "series" selects a series. Any other type, including an unknown
        // one, is parsed as an event, and a missing type key throws.
        return if (json["type"].asString == "series") {
            val series = context.deserialize<AXSEventSeries>(data, AXSEventSeries::class.java)
            AXSFeaturedItem.Series(series)
        } else {
            val event = context.deserialize<AXSEvent>(data, AXSEvent::class.java)
            AXSFeaturedItem.Event(event)
        }
    }
}
