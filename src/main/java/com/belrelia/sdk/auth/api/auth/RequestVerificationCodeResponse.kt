/*
 * Resend count and optional MFA token; only this module can construct it, and @Keep stops
 * shrinking from removing it.
 */
package com.belrelia.sdk.auth.api.auth

import androidx.annotation.Keep

@Keep
data class RequestVerificationCodeResponse internal constructor(
    val resendsCount: Int,
    val mfaToken: String?,
)
