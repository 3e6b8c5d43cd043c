/*
 * Deserializes a stored, possibly null JSON string to a given reflective Type via
 * SharedPrefsDelegate.fromJsonOrDefault, so generic targets such as List<String> can be read.
 */
package com.belrelia.sdk.core.utils

import com.google.gson.Gson
import java.lang.reflect.Type

class GsonTypedReader(
    private val gson: Gson,
    private val type: Type,
    private val defaultProvider: () -> Any?
) : Function1<String?, Any?> {
    override fun invoke(p1: String?): Any? = SharedPrefsDelegate.fromJsonOrDefault(gson, p1, type, defaultProvider)
}
