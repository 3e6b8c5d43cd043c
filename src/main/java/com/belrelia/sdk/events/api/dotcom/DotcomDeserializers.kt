package com.belrelia.sdk.events.api.dotcom

import com.belrelia.sdk.shared.models.AXSMediaType
import com.google.gson.JsonObject

// Keys of the media object are numeric media type codes; unknown codes are skipped
internal fun getAsMediaList(asMediaList: JsonObject?): List<AXSMediaType> {
    // A null media object gives an empty list.
    return asMediaList?.let {
        return@let it.keySet()
            .mapNotNull { key ->
                val type = AXSMediaType.Type.values().firstOrNull { value ->
                    key.toIntOrNull() == value.code
                } ?: return@mapNotNull null
                // Every known media entry must hold an object with file_name; otherwise this
                // throws.
                val name = it[key].asJsonObject["file_name"].asString

                return@mapNotNull AXSMediaType(fileName = name, type = type)
            }
    } ?: emptyList()
}
