/*
 * Gson maps the JSON keys access_token and refresh_token onto these camel-case properties.
 */
package com.belrelia.sdk.auth.api.auth

import com.google.gson.annotations.SerializedName

data class Oauth(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String
)
