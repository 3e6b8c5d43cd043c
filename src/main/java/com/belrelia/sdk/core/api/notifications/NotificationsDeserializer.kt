/*
 * Parses a notifications list response by reading the notifications array and deserializing each
 * element through the Gson context, which NotificationsApi configures with
 * NotificationDeserializer.
 */
package com.belrelia.sdk.core.api.notifications

import com.belrelia.sdk.models.AXSInboxNotification
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class NotificationsDeserializer :  JsonDeserializer<NotificationsResponse> {

    override fun deserialize(root: JsonElement, type: Type?, context: JsonDeserializationContext): NotificationsResponse {
        // The root must be an object holding a notifications array; an empty array yields an empty
        // response.
        val notifications = (root as JsonObject).get("notifications").asJsonArray
            .map { context.deserialize<AXSInboxNotification>(it, AXSInboxNotification::class.java) }

        // addAll keeps the array's order.
        return NotificationsResponse().apply {
            addAll(notifications)
        }
    }
}
