/*
 * Gson model for an error body with optional description and message.
 */
package com.belrelia.sdk.auth.api.token.jwt

import com.google.gson.annotations.SerializedName

internal data class Error(
    @SerializedName("error_description")
    val errorDescription: String?,

    @SerializedName("message")
    val message: String?
)
