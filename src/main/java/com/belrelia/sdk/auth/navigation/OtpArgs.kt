package com.belrelia.sdk.auth.navigation

import com.belrelia.sdk.models.AXSOtpType

/**
 * By default phone editing is off and the type is AuthAction.
 */
data class OtpArgs(
    val allowPhoneEditing: Boolean = false,
    val otpType: AXSOtpType = AXSOtpType.AuthAction
)
