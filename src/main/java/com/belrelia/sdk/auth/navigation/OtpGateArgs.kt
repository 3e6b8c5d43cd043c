package com.belrelia.sdk.auth.navigation

import com.belrelia.sdk.models.AXSOtpType

/**
 * Navigation args for the OTP gate flow.
 */
data class OtpGateArgs(
    val otpType: AXSOtpType,
    val allowPhoneEditing: Boolean = false,
)
