package com.belrelia.sdk.tickets.api.history

import com.belrelia.sdk.api.optJsonArray
import com.belrelia.sdk.shared.models.AXSOrder
import com.belrelia.sdk.tickets.models.AXSOrderHistory
import com.belrelia.sdk.utils.tryOrNull
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class OrderHistoryDeserializer : JsonDeserializer<AXSOrderHistory> {

    /**
     * Parse the orderhistory service's response in a way that it is possible to handle
     * responses with incompletely successful results to work as the following:
     *
     * @return {
     *     @key "orders": [...],    list of successfully retrieved orders
     *     @key "error": {          error info pertaining to getorders request
     *           @key "failedServices": [5]     codes of the services that failed,
     *     },
     *     @key "apiErrors": []      Errors from list of apis and their return values if the API failed
     * }
     */
    override fun deserialize(
        root: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AXSOrderHistory {
        val response = root.asJsonObject

        val orders = mutableListOf<AXSOrder>()

        // Parse "orders" array.
        response.get("orders").asJsonArray.forEach { order ->
            val event = tryOrNull { context.deserialize<AXSOrder>(order, AXSOrder::class.java) }
            // An order that fails to deserialize is skipped, so one bad entry never fails the
            // whole history.
            if (event != null) {
                orders.add(event)
            }
            // Ignore if failed.
        }

        // A missing or null "error" key gives null, not an empty list, so callers can tell "no error info"
        // from "errors with no known services". Codes that fromCode does not map are dropped.
        val failedServices: List<AXSOrder.System>? = if (!response.has("error") || response.get("error").isJsonNull) {
            // No errors? all good.
            null
        } else {
            response.get("error").asJsonObject.get("failedServices")?.takeUnless { it.isJsonNull }?.asJsonArray
                    ?.mapNotNull { codeElement ->
                        AXSOrder.System.fromCode(codeElement.asInt)
                    }
        }

        // Only a non-empty "apiErrors" array counts; an absent key or an empty array gives false.
        val hasOrderHistoryErrors: Boolean = response.optJsonArray("apiErrors")?.let {
            it.size() > 0
        } ?: false

        // modifiedAt is the parse time, not a value from the response.
        return AXSOrderHistory(
            orders = orders,
            failedServices = failedServices,
            hasOrderHistoryErrors = hasOrderHistoryErrors,
            modifiedAt = System.currentTimeMillis()
        )
    }
}
