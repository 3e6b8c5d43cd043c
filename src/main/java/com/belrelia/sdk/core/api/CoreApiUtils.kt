package com.belrelia.sdk.core.api

import com.belrelia.sdk.api.optBoolean
import com.belrelia.sdk.api.optDouble
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optLong
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.core.networking.AXSResponse
import com.google.gson.JsonObject

/** Sets fields of a new value (usually an error) in place and returns it. */
fun <T> T.with(block: T.() -> Unit): T = apply(block)

/** A request that hands back this response without going to the network. */
fun <Data, Error> AXSResponse<Data, Error>.toRequest() = AXSRequest<Data, Error>(data, error, responseCode)

// The older deserializers' readers, in the form they call; the newer extensions in sdk.api do the reading.
fun optString(json: JsonObject, key: String) = json.optString(key)
fun optLong(json: JsonObject, key: String) = json.optLong(key)
fun optDouble(json: JsonObject, key: String) = json.optDouble(key)
fun optBoolean(json: JsonObject, key: String) = json.optBoolean(key)
fun optJsonObject(json: JsonObject, key: String) = json.optJsonObject(key)
