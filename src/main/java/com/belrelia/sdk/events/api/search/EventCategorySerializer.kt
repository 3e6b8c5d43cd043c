/*
 * Gson serializer that writes an AXSEventCategory as a plain JSON string.
 */
package com.belrelia.sdk.events.api.search

import com.belrelia.sdk.shared.models.AXSEventCategory
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class EventCategorySerializer : JsonSerializer<AXSEventCategory> {

    override fun serialize(category: AXSEventCategory, type: Type?, context: JsonSerializationContext?): JsonPrimitive {
        val value = when (category) {
            AXSEventCategory.Music -> "Music"
            AXSEventCategory.Sports -> "Sports"
            // This constant is written as "ArtsOrFamily", not as its own name. The when has no
            // else branch, so any new constant needs its own string here.
            AXSEventCategory.ArtsAndFamily -> "ArtsOrFamily"
        }
        return JsonPrimitive(value)
    }
}
