/*
 * Pairs a success flag with the account validation flags and phone numbers.
 */
package com.belrelia.sdk.auth.legacy.api.auth

data class AXSAccountVerificationResponse(
    val success: Boolean,
    val verificationInfo: AXSAccountValidationResponse
)
