/*
 * Turns a Gson JSON object into an AXSAccessToken by reading only its access_token and
 * refresh_token strings. Any other fields in the object are ignored.
 */
package com.belrelia.sdk.auth.api.token

import com.belrelia.sdk.auth.models.AXSAccessToken
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

internal class AccessTokenDeserializer : JsonDeserializer<AXSAccessToken> {
    override fun deserialize(
        root: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AXSAccessToken {
        // If a key is absent, the lookup returns null and asString throws, so no token is built.
        val json: JsonObject = root.asJsonObject
        return AXSAccessToken(
            accessToken = json["access_token"].asString,
            refreshToken = json["refresh_token"].asString
        )
    }
}
