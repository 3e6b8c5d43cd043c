/*
 * Parses a possibly null JSON string as Any through SharedPrefsDelegate.fromJsonOrDefault, handing
 * over its default provider.
 */
package com.belrelia.sdk.core.utils

import com.google.gson.Gson

class NullableGsonReader1(
    private val gson: Gson,
    private val defaultProvider: () -> Any?
) : Function1<String?, Any?> {
    override fun invoke(p1: String?): Any? = SharedPrefsDelegate.fromJsonOrDefault(gson, p1, Any::class.java, defaultProvider)
}
