/*
 * Gson builder step that registers FlashUsersResponseDeserializer for
 * FlashSeatsPreferencesResponse; registerTypeAdapter returns the same builder, which becomes this
 * function's Any-typed result.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.api.deserializers.user.auth.FlashUsersResponseDeserializer
import com.belrelia.sdk.repositories.impl.user.auth.FlashSeatsPreferencesResponse
import com.google.gson.GsonBuilder

internal object AuthApiGsonConfig : (GsonBuilder) -> Any {
    override fun invoke(builder: GsonBuilder) = builder.registerTypeAdapter(FlashSeatsPreferencesResponse::class.java, FlashUsersResponseDeserializer())
}
