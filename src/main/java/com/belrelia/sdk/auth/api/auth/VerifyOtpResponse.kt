/*
 * OTP verification result, where the JSON field mfaVerificationToken fills otpToken, alongside
 * optional access and refresh tokens.
 */
package com.belrelia.sdk.auth.api.auth

import com.google.gson.annotations.SerializedName

internal data class VerifyOtpResponse(
    val success: Boolean,
    @SerializedName("mfaVerificationToken")
    val otpToken: String,
    val accessToken: String?,
    val refreshToken: String?,
)
