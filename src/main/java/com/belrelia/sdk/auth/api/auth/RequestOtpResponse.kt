/*
 * Result of an OTP request: success flag, request count and an optional mfaToken.
 */
package com.belrelia.sdk.auth.api.auth

import com.google.gson.annotations.SerializedName

internal data class RequestOtpResponse(
    val success: Boolean,
    val numberOfRequests: Int,
    @SerializedName("mfaToken")
    val mfaToken: String?,
)
