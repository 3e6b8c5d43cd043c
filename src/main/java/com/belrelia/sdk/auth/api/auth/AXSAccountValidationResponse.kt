package com.belrelia.sdk.auth.api.auth

import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.google.gson.annotations.SerializedName

/**
 * Gson sets these from snake_case JSON keys, except phoneNumbersForUser; any field absent from the
 * body stays null.
 */
data class AXSAccountValidationResponse(
    @SerializedName("email_verified")
    val emailVerified: Boolean?,
    @SerializedName("device_verified")
    val deviceVerified: Boolean?,
    @SerializedName("stale_password")
    val stalePassword: Boolean?,
    @SerializedName("otp_verified")
    val otpVerified: Boolean?,
    @SerializedName("phoneNumbersForUser")
    val phoneNumbers: List<AXSAccountPhoneNumber>?
) {
    /** Whether the e-mail verification step is passed (written from its caller, the unverified e-mail screen). */
    val accountVerificationPassed: Boolean get() = emailVerified == true
}
