package com.belrelia.sdk.auth.api.auth

import com.belrelia.sdk.models.AXSAccountPhoneNumber

/**
 * Response containing information about authorization and user.
 *
 * @property status Status of the authorization.
 * @property userId User's ID (it can be null if an error occurs or the user's UID not yet available).
 * @property email User's email (it can be null if an error occurs).
 * @property phoneNumber User's phone number (it can be null if an error occurs).
 * @property token Temporary token used for updating and verifying the user's account.
 * @property requirements Set of requirements for authorization.
 * @property lastLogin User's last login date.
 * @property marketingConsent Marketing consent data.
 */
public data class AXSAuthResponse(
    val status: AuthStatus,
    val userId: String?,
    val email: String?,
    val phoneNumber: AXSAccountPhoneNumber?,
    val token: AXSTempToken,
    val requirements: Set<AXSAuthRequirement>,
    val verifyEmailAttempts: Int,
    val verifyEmailForDeviceRecognition: Boolean,
    val lastLogin: String?,
    val marketingConsent: Boolean?,
)
