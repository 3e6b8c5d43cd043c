/*
 * Serializes any value, including null, to JSON text with the given Gson.
 */
package com.belrelia.sdk.core.utils

import com.google.gson.Gson

class GsonWriter(private val gson: Gson) : Function1<Any?, String> {
    override fun invoke(p1: Any?): String = gson.toJson(p1)
}
