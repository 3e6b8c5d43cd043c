package com.belrelia.sdk.api.models.user.auth

/**
 * A sent verification code: how many codes were requested so far and the token that checks it.
 */
data class AXSRequestVerificationCodeResponse(
    val numberOfRequests: Int,
    val mfaToken: String?
)
