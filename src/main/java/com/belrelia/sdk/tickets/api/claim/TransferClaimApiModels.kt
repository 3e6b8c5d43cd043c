package com.belrelia.sdk.tickets.api.claim

import com.belrelia.sdk.api.optJsonArray
import com.belrelia.sdk.api.optString
import com.google.gson.JsonParser

internal fun parseErrorMessage(rawError: String, resultsKey: String): String? {
    val jsonElement = JsonParser.parseString(rawError)
    // The first string among the results' "errors" entries wins; the top-level "message" is used
    // only when no such entry exists.
    return jsonElement?.asJsonObject?.let { jsonObject ->
        jsonObject.optJsonArray(resultsKey)?.map { it.asJsonObject }
            ?.mapNotNull { it.optJsonArray("errors") }
            ?.firstNotNullOfOrNull { it.asString }
            ?: jsonObject.optString("message")
    }
}
