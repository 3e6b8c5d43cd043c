/*
 * Reads a nullable JSON string as Any by delegating to SharedPrefsDelegate.fromJsonOrDefault with
 * the supplied default provider.
 */
package com.belrelia.sdk.core.utils

import com.google.gson.Gson

class NullableGsonReader2(
    private val gson: Gson,
    private val defaultProvider: () -> Any?
) : Function1<String?, Any?> {
    override fun invoke(p1: String?): Any? = SharedPrefsDelegate.fromJsonOrDefault(gson, p1, Any::class.java, defaultProvider)
}
