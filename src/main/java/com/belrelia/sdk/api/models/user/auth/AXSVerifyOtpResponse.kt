/*
 * Holds a parsed OTP verification reply; Gson reads the MFA success token into otpToken, and oauth
 * is nullable because the reply may not include it.
 */
package com.belrelia.sdk.api.models.user.auth

import com.google.gson.annotations.SerializedName

internal data class AXSVerifyOtpResponse (
    val success: Boolean,
    @SerializedName("mfa_verification_success_token") val otpToken: String,
    val oauth: Oauth?
)
