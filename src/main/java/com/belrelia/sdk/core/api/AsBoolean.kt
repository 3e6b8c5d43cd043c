/*
 * Reads a Gson JsonElement as a Boolean through asBoolean.
 */
package com.belrelia.sdk.core.api

import com.google.gson.JsonElement

private object AsBoolean : Function1<JsonElement, Boolean> {
    override fun invoke(element: JsonElement) = element.asBoolean
}
