/*
 * Reads a Gson JsonElement as a Number; visible across the module.
 */
package com.belrelia.sdk.core.api

import com.google.gson.JsonElement

internal object AsNumber : Function1<JsonElement, Number> {
    override fun invoke(element: JsonElement) = element.asNumber
}
