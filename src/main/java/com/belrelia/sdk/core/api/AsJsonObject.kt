/*
 * Returns the element as a JsonObject, or null when it is not an object, instead of letting Gson
 * throw.
 */
package com.belrelia.sdk.core.api

import com.google.gson.JsonElement
import com.google.gson.JsonObject

private object AsJsonObject : Function1<JsonElement, JsonObject?> {
    override fun invoke(element: JsonElement): JsonObject? = element.takeIf { element.isJsonObject }?.asJsonObject
}
