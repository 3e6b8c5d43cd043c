/*
 * Reads a Gson JsonElement as an Int through asInt.
 */
package com.belrelia.sdk.core.api

import com.google.gson.JsonElement

private object AsInt : Function1<JsonElement, Int> {
    override fun invoke(element: JsonElement) = element.asInt
}
