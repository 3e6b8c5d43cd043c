/*
 * Reads the featured response, whose root is a bare JSON array rather than an object. Each element
 * is passed to the context to be parsed as an AXSFeaturedItem.
 */
package com.belrelia.sdk.events.api.batch

import com.belrelia.sdk.shared.models.AXSFeaturedItem
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class FeaturedEventsResponseDeserializer : JsonDeserializer<FeaturedEventsResponse> {
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): FeaturedEventsResponse {
        // A root that is not an array makes asJsonArray throw.
        val json = root.asJsonArray
        val items = mutableListOf<AXSFeaturedItem>()
        json.forEach {
            items.add(context.deserialize(it, AXSFeaturedItem::class.java))
        }
        return FeaturedEventsResponse(items)
    }

}
