/*
 * Result of an OTP request: success flag, request count and optional mfaToken.
 */
package com.belrelia.sdk.auth.legacy.api.auth

import com.google.gson.annotations.SerializedName

data class RequestOtpResponse(
    val success: Boolean,
    val numberOfRequests: Int,
    @SerializedName("mfaToken")
    val mfaToken: String?
)
