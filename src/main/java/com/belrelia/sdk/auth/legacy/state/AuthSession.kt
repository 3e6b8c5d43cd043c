package com.belrelia.sdk.auth.legacy.state

import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.models.AXSAccountPhoneNumber

/**
 * A sign-in in progress, as the screens of its steps take it ([com.belrelia.sdk.auth.legacy.navigation.AuthSessionScreen]):
 * the user, the sign-in's temporary token, the phone number for an OTP and whether the device is to be recognised.
 */
data class AuthSession(
    val userId: String,
    val email: String,
    val token: AXSTempToken,
    val phoneNumber: AXSAccountPhoneNumber?,
    val deviceRecognition: Boolean,
)
