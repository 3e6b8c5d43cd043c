/*
 * Reads a Gson JsonElement as a Float through asFloat.
 */
package com.belrelia.sdk.core.api

import com.google.gson.JsonElement

private object AsFloat : Function1<JsonElement, Float> {
    override fun invoke(element: JsonElement) = element.asFloat
}
