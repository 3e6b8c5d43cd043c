/*
 * Reads a Gson JsonElement as a String through asString.
 */
package com.belrelia.sdk.core.api

import com.google.gson.JsonElement

private object AsString : Function1<JsonElement, String> {
    override fun invoke(element: JsonElement) = element.asString
}
