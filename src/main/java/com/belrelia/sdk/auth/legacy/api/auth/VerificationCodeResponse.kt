/*
 * Result of code verification: an optional cookie string and an optional access token.
 */
package com.belrelia.sdk.auth.legacy.api.auth

import com.belrelia.sdk.auth.models.AXSAccessToken

data class VerificationCodeResponse(
    val cookie: String?,
    val token: AXSAccessToken?
)
