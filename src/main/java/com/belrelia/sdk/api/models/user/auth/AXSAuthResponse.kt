package com.belrelia.sdk.api.models.user.auth

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.models.AXSAccountPhoneNumber

/**
 * The outcome of a sign-in or sign-up step: its status, the user, the temporary token and the
 * requirements still to meet.
 */
data class AXSAuthResponse(
    val status: AuthStatus,
    val userId: String?,
    val email: String?,
    val phoneNumber: AXSAccountPhoneNumber?,
    val token: AXSTempToken,
    val requirements: Set<AXSAuthRequirement>,
    val verifyEmailAttempts: Int,
    val verifyEmailForDeviceRecognition: Boolean
)
