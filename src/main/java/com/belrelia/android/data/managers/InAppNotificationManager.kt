/*
 * Parses a raw JSON push payload with Gson and reads three strings into an InAppNotification, each
 * through its own tryOrNull.
 */
package com.belrelia.android.data.managers

import com.belrelia.android.data.models.InAppNotification
import com.belrelia.sdk.utils.tryOrNull
import com.google.gson.Gson
import com.google.gson.JsonObject

class InAppNotificationManager {

    fun parseMessage(raw: String): InAppNotification {
        val json = Gson().fromJson(raw, JsonObject::class.java)
        // The title is read from the top-level "message" key, and message from the nested
        // alertDetails.messageBody.
        return InAppNotification(
            title = tryOrNull { json.get("message").asString },
            imageUrl = tryOrNull { json.get("imageURL").asString },
            message = tryOrNull { json.getAsJsonObject("alertDetails").get("messageBody").asString }
        )
    }

}
