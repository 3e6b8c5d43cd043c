/*
 * Pairs a success flag with the account validation details from a verification call.
 */
package com.belrelia.sdk.auth.api.auth

internal data class AccountVerificationResponse(
    val success: Boolean,
    val verificationInfo: AXSAccountValidationResponse,
)
