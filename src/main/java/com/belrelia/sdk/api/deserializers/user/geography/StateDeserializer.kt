/*
 * Maps a state JSON object to an AXSState from StateId, Name and the parent CountryId; all three
 * are required, because get on a missing key gives null and the asInt or asString call after it
 * throws.
 */
package com.belrelia.sdk.api.deserializers.user.geography

import com.belrelia.sdk.models.AXSState
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class StateDeserializer: JsonDeserializer<AXSState> {
    override fun deserialize(
        root: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): AXSState {
        val json = root.asJsonObject

        return AXSState(
            id = json.get("StateId").asInt,
            name = json.get("Name").asString,
            countryId = json.get("CountryId").asInt
        )
    }
}
