/*
 * Maps a dotcom fan club JSON object to an AXSFanClub by reading url, siteName and description as
 * strings.
 */
package com.belrelia.sdk.events.api.dotcom

import com.belrelia.sdk.shared.models.AXSFanClub
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class DotcomFanclubDeserializer : JsonDeserializer<AXSFanClub> {
    override fun deserialize(root: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AXSFanClub {
        val obj = root.asJsonObject
        // All three keys are read directly, so a missing one throws rather than leaving a blank
        // field.
        return AXSFanClub(
            url = obj["url"].asString,
            siteName = obj["siteName"].asString,
            description = obj["description"].asString
        )
    }
}
