/*
 * Reads a Gson JsonElement as a Long through asLong.
 */
package com.belrelia.sdk.core.api

import com.google.gson.JsonElement

private object AsLong : (JsonElement) -> Long {
    override fun invoke(element: JsonElement) : Long {
        return element.asLong
    }
}
