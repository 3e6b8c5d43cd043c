/*
 * Extracts a readable message from a JSON error body: the first string in the first non-empty
 * "errors" array under the given results key, otherwise the top-level "message". Unparseable or
 * non-object input yields null.
 */
package com.belrelia.sdk.tickets.api.claim

import com.belrelia.sdk.api.optJsonArray
import com.belrelia.sdk.api.optString
import com.google.gson.JsonParser

internal fun parseErrorMessage(rawError: String, resultsKey: String): String? {
    val jsonElement = runCatching { JsonParser.parseString(rawError) }.getOrNull()
    return jsonElement?.takeIf { it.isJsonObject }?.asJsonObject?.let { jsonObject ->
        jsonObject.optJsonArray(resultsKey)?.map { it.asJsonObject }
            ?.mapNotNull { it.optJsonArray("errors") }
            ?.firstNotNullOfOrNull { it.firstOrNull()?.asString }
            ?: jsonObject.optString("message")
    }
}
