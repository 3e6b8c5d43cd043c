/*
 * Turns an order-history JSON object into an AXSOrderHistory. Each entry of the required "orders"
 * array is deserialized through Gson's context as an AXSOrder, and numeric codes under
 * error.failedServices become System values. The result is stamped with the current wall-clock
 * time in milliseconds.
 */
package com.belrelia.sdk.core.api.user.tickets

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.core.models.AXSOrderHistory
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class OrderHistoryDeserializer : JsonDeserializer<AXSOrderHistory> {
    override fun deserialize(
        root: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): AXSOrderHistory {
        val json = root.asJsonObject

        val orders =
            json.get("orders").asJsonArray.map {
                context.deserialize<AXSOrder>(it, AXSOrder::class.java)
            }

        // Unknown system codes in "failedServices" are skipped
        val failedSystems: List<AXSOrder.System>? =
            if (json.has("error") && !json.get("error").isJsonNull) {
                val error = json.get("error")
                // A missing or JSON-null failedServices yields null rather than an empty list,
                // while an empty array yields an empty list.
                error.asJsonObject.get("failedServices")?.takeUnless { it.isJsonNull }?.asJsonArray?.mapNotNull {
                    AXSOrder.System.fromCode(it.asInt)
                }
            } else {
                null
            }

        return AXSOrderHistory(
            orders = orders,
            failedServices = failedSystems,
            time = System.currentTimeMillis(),
        )
    }
}
