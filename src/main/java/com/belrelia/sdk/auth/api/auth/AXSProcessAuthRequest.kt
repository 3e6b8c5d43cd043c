/*
 * Groups a temporary token, account identifiers, verification flags and requirements into one
 * value whose equality and copy cover every field.
 */
package com.belrelia.sdk.auth.api.auth

import com.belrelia.sdk.models.AXSAccountPhoneNumber

data class AXSProcessAuthRequest(
    val token: AXSTempToken,
    val email: String?,
    val userId: String?,
    val phoneNumber: AXSAccountPhoneNumber?,
    val verifyEmailAttempts: Int,
    val multiFactorAuthSupported: Boolean,
    val isEmailVerified: Boolean,
    val isPasswordStale: Boolean,
    val isDeviceRecognized: Boolean,
    val otpVerified: Boolean,
    val requirements: Set<AXSAuthRequirement>,
    val lastLogin: String?,
    val marketingConsent: Boolean?,
)
