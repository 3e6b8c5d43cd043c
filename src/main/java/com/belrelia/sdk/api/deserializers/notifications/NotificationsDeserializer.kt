/*
 * Turns a response object's "notifications" array into a NotificationsResponse. Each element is
 * deserialized as AXSInboxNotification through the Gson context and added in array order.
 */
package com.belrelia.sdk.api.deserializers.notifications

import com.belrelia.sdk.models.AXSInboxNotification
import com.belrelia.sdk.repositories.impl.notifications.NotificationsResponse
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

internal class NotificationsDeserializer : JsonDeserializer<NotificationsResponse> {
    override fun deserialize(
        root: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): NotificationsResponse {
        // The root must be a JSON object holding a "notifications" array. Otherwise the cast or
        // asJsonArray throws.
        val notifications = (root as JsonObject)["notifications"]
            .asJsonArray
            .map {
                // Going through the context applies whatever adapter is registered for
                // AXSInboxNotification.
                context.deserialize(
                    it,
                    AXSInboxNotification::class.java
                ) as AXSInboxNotification
            }

        return NotificationsResponse().apply {
            addAll(notifications)
        }
    }
}
