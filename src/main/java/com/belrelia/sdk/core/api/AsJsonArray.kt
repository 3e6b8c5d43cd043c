/*
 * Returns the element as a JsonArray, or null when it is not an array, instead of letting Gson
 * throw.
 */
package com.belrelia.sdk.core.api

import com.google.gson.JsonArray
import com.google.gson.JsonElement

private object AsJsonArray : Function1<JsonElement, JsonArray?> {
    override fun invoke(element: JsonElement): JsonArray? = element.takeIf { element.isJsonArray }?.asJsonArray
}
