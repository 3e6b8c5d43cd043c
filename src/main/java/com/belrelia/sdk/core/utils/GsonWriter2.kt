/*
 * Converts any value to its JSON string using the supplied Gson instance.
 */
package com.belrelia.sdk.core.utils

import com.google.gson.Gson

class GsonWriter2(private val gson: Gson) : Function1<Any?, String> {
    override fun invoke(p1: Any?): String = gson.toJson(p1)
}
