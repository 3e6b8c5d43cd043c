package com.belrelia.sdk.auth.navigation

import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.models.AXSOtpType

/**
 * By default phone editing is off and the type is AuthAction. The sign-in's token (an access token or a
 * login hash) and the phone number the code goes to are named by the callers (the OTP gate and auth entry).
 */
data class OtpArgs(
    val allowPhoneEditing: Boolean = false,
    val otpType: AXSOtpType = AXSOtpType.AuthAction,
    val token: AXSAccessToken? = null,
    val loginHash: String? = null,
    val phone: AXSAccountPhoneNumber? = null,
)
