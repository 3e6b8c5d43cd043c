/*
 * Reads a Gson JsonElement as a Double through asDouble.
 */
package com.belrelia.sdk.core.api

import com.google.gson.JsonElement

private object AsDouble : Function1<JsonElement, Double> {
    override fun invoke(element: JsonElement) = element.asDouble
}
