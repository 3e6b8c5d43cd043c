/*
 * Holds a token cookie's fields for Gson. The nested Name and OAuth use SerializedName, so the
 * JSON keys first, last, access_token and refresh_token fill their Kotlin properties.
 */
package com.belrelia.sdk.auth.managers

import com.google.gson.annotations.SerializedName

internal class TokenCookie(
    val axsClientID: Int?,
    val type:        String?,
    val email:       String?,
    val name:        Name,
    val oauth:       OAuth
) {
    data class Name(
        @SerializedName("first")
        var firstName: String?,
        @SerializedName("last")
        var lastName:  String?
    )

    data class OAuth(
        @SerializedName("access_token")
        var accessToken:  String?,
        @SerializedName("refresh_token")
        var refreshToken: String?
    )
}
