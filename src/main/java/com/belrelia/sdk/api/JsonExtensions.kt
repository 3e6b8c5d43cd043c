package com.belrelia.sdk.api

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Readers for optional fields of an API response: a key that is absent or holds JSON null gives
 * null. A value of the wrong type throws, following Gson's as* rules, except for objects and
 * arrays, which give null.
 */
private fun JsonObject.opt(key: String): JsonElement? = get(key)?.takeUnless { it.isJsonNull }

fun JsonObject.optString(key: String): String? = opt(key)?.asString

fun JsonObject.optInt(key: String): Int? = opt(key)?.asInt

fun JsonObject.optLong(key: String): Long? = opt(key)?.asLong

fun JsonObject.optDouble(key: String): Double? = opt(key)?.asDouble

fun JsonObject.optFloat(key: String): Float? = opt(key)?.asFloat

fun JsonObject.optNumber(key: String): Number? = opt(key)?.asNumber

fun JsonObject.optBoolean(key: String): Boolean? = opt(key)?.asBoolean

fun JsonObject.optJsonObject(key: String): JsonObject? = opt(key)?.takeIf { it.isJsonObject }?.asJsonObject

fun JsonObject.optJsonArray(key: String): JsonArray? = opt(key)?.takeIf { it.isJsonArray }?.asJsonArray
