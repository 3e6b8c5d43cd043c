/*
 * Turns one inbox notification JSON object into an AXSInboxNotification, taking id, createTime and
 * isRead from the top level and title, body and imageURL from the nested data object.
 */
package com.belrelia.sdk.core.api.notifications

import com.belrelia.sdk.core.api.optString
import com.belrelia.sdk.models.AXSInboxNotification
import com.belrelia.sdk.core.models.AXSTime
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class NotificationDeserializer : JsonDeserializer<AXSInboxNotification> {

    override fun deserialize(root: JsonElement, type: Type?, context: JsonDeserializationContext): AXSInboxNotification {
        val rootObj: JsonObject = root.asJsonObject
        // The data member must be a JSON object, because every display field is read from it.
        val data: JsonObject = rootObj.get("data").asJsonObject

        // Unlike the optString fields, id and isRead are read directly, so both must be present or
        // the whole parse fails.
        val id = rootObj.get("id").asString
        val title = optString(data, "title")
        val body = optString(data, "body")
        val pictureUrl = optString(data, "imageURL")
        val timestamp = AXSTime(optString(rootObj, "createTime"))
        val isRead = rootObj.get("isRead").asBoolean

        return AXSInboxNotification(id, title, body, pictureUrl, timestamp, isRead)
    }
}
