/*
 * Gson model of account verification flags and the user's phone numbers; every field is nullable,
 * so a key missing from the JSON is left null rather than false.
 */
package com.belrelia.sdk.auth.legacy.api.auth

import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.google.gson.annotations.SerializedName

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
)
