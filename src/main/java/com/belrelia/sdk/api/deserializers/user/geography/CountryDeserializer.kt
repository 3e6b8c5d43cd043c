/*
 * Builds an AXSCountry from a country JSON object, where the id and name are required and the
 * subdivision flag is optional.
 */
package com.belrelia.sdk.api.deserializers.user.geography

import com.belrelia.sdk.api.optBoolean
import com.belrelia.sdk.models.AXSCountry
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class CountryDeserializer : JsonDeserializer<AXSCountry> {
    override fun deserialize(
        root: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): AXSCountry {
        val json = root.asJsonObject

        // The states list is always left empty here, and a missing HasSubdivisions flag counts as
        // false.
        return AXSCountry(
            id = json["CountryId"].asInt,
            name = json["Name"].asString,
            hasSubDivisions = json.optBoolean("HasSubdivisions") ?: false,
            states = listOf()
        )
    }
}
