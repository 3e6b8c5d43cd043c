package com.belrelia.sdk.api

import com.belrelia.sdk.core.networking.AXSApiError
import com.google.gson.Gson
import java.io.InputStream
import java.io.InputStreamReader
import kotlin.reflect.KClass

/**
 * Reads API responses and errors and writes request bodies with the [gson] of an API, which holds
 * that API's type adapters.
 */
class JsonParser(private val gson: Gson) {

    fun <T : Any> parseJson(input: InputStream, type: KClass<T>): T =
        InputStreamReader(input).use { gson.fromJson(it, type.java) }

    /**
     * Builds a new [errorClass] and lets it read the raw error body and the HTTP status code.
     */
    fun <E : AXSApiError> parseError(body: InputStream?, statusCode: Int, errorClass: KClass<E>): E =
        errorClass.java.getDeclaredConstructor().newInstance().apply {
            parse(body?.bufferedReader()?.use { it.readText() }, statusCode)
        }

    fun toJson(value: Any?): String = gson.toJson(value)
}
