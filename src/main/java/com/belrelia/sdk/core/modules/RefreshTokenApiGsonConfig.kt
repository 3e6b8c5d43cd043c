/*
 * Gson builder step registering AccessTokenDeserializer for AXSAccessToken; the chained builder
 * returned by registerTypeAdapter is this function's Any result.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.api.deserializers.token.AccessTokenDeserializer
import com.belrelia.sdk.models.AXSAccessToken
import com.google.gson.GsonBuilder

internal object RefreshTokenApiGsonConfig : (GsonBuilder) -> Any {
    override fun invoke(builder: GsonBuilder) = builder.registerTypeAdapter(AXSAccessToken::class.java, AccessTokenDeserializer())
}
