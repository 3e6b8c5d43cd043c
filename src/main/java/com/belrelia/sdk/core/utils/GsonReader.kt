/*
 * Turns a stored JSON string, possibly null, into an object of type Any by passing it with the
 * default provider to SharedPrefsDelegate.fromJsonOrDefault.
 */
package com.belrelia.sdk.core.utils

import com.google.gson.Gson

class GsonReader(
    private val gson: Gson,
    private val defaultProvider: () -> Any?
) : Function1<String?, Any?> {
    override fun invoke(p1: String?): Any? = SharedPrefsDelegate.fromJsonOrDefault(gson, p1, Any::class.java, defaultProvider)
}
