/*
 * Holds the JSON body of a refresh-token request. The SerializedName annotations make Gson write
 * snake_case keys such as grant_type.
 */
package com.belrelia.sdk.auth.api.token

import com.google.gson.annotations.SerializedName

internal data class RefreshTokenPayload(
    @SerializedName("grant_type")
    val grantType: String,
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("client_secret")
    val clientSecret: String,
    @SerializedName("refresh_token")
    val refreshToken: String,
)
