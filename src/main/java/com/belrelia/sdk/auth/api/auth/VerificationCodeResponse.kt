/*
 * Optional cookie and access token from code verification, kept from shrinking by @Keep.
 */
package com.belrelia.sdk.auth.api.auth

import androidx.annotation.Keep
import com.belrelia.sdk.auth.models.AXSAccessToken

@Keep
data class VerificationCodeResponse(
    val cookie: String?,
    val token: AXSAccessToken?,
)
