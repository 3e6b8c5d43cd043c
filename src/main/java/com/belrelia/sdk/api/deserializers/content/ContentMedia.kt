package com.belrelia.sdk.api.deserializers.content

import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optString
import com.google.gson.JsonObject

/**
 * The first image of a media object (entries keyed by media kind, each with a "file_name"),
 * whatever its kind.
 */
internal fun JsonObject.firstFileName(): String? =
    keySet().firstNotNullOfOrNull { optJsonObject(it)?.optString("file_name") }
