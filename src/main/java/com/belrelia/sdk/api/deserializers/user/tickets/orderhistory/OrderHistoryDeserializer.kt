/*
 * Builds an AXSOrderHistory from a response holding an orders array and an optional error object.
 * Each order is delegated to the Gson context, failed service codes are mapped to AXSOrder.System
 * values, and the current clock time is stamped as the retrieval time.
 */
package com.belrelia.sdk.api.deserializers.user.tickets.orderhistory

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSOrderHistory
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class OrderHistoryDeserializer : JsonDeserializer<AXSOrderHistory> {
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AXSOrderHistory {

        val obj = root.asJsonObject

        // A missing orders key throws, so the whole history fails rather than coming back empty.
        val orders = obj["orders"].asJsonArray.map {
            context.deserialize<AXSOrder>(it, AXSOrder::class.java)
        }

        // Null when error or failedServices is absent or JSON null; codes fromCode does not
        // recognize are dropped.
        val failedServices: List<AXSOrder.System>? = obj["error"]?.takeUnless { e -> e.isJsonNull }?.asJsonObject?.let {
            it["failedServices"]?.takeUnless { f -> f.isJsonNull }?.asJsonArray?.mapNotNull {
                AXSOrder.System.fromCode(it.asInt)
            }
        }

        // Get current time in UTC
        val retrievedAtTime = System.currentTimeMillis()

        return AXSOrderHistory(
            orders = orders,
            failedServices = failedServices,
            retrievedAtTime = retrievedAtTime
        )
    }
}
