/*
 * Builds an AXSEventSeries from a batch series object. Each entry of its events array is parsed
 * through the context as an AXSEvent.
 */
package com.belrelia.sdk.events.api.batch

import com.belrelia.sdk.api.optString
import com.belrelia.sdk.shared.models.AXSEvent
import com.belrelia.sdk.shared.models.AXSEventSeries
import com.belrelia.sdk.shared.models.AXSTime
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class BatchSeriesDeserializer : JsonDeserializer<AXSEventSeries> {
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AXSEventSeries {
        val json = root.asJsonObject
        // events, seriesId and title are required. If any of them is missing, the lookup gives
        // null and parsing throws.
        val jsonEvents = json["events"].asJsonArray
        val events = mutableListOf<AXSEvent>()
        // The items keep the array's order, and an empty array gives a series with no items.
        jsonEvents.forEach {
            events.add(context.deserialize(it, AXSEvent::class.java))
        }
        // Both dates are tagged with the UTC zone, whatever strings the feed sends.
        return AXSEventSeries(
                id = json["seriesId"].asString,
                name = json["title"].asString,
                startDate = AXSTime(json.optString("startDate"), "UTC"),
                endDate = AXSTime(json.optString("endDate"), "UTC"),
                imageUrl = json.optString("image"),
                url = json.optString("url"),
                items = events
        )
    }
}
