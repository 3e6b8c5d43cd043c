/*
 * Result of a verification-code request: resend count and optional mfaToken.
 */
package com.belrelia.sdk.auth.legacy.api.auth

data class RequestVerificationCodeResponse(
    val resendsCount: Int,
    val mfaToken: String?
)
