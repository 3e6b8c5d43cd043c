package com.belrelia.sdk.auth.managers

import com.belrelia.sdk.auth.models.AXSAccessToken

/**
 * Result of a token operation: the token if any, a status code and an optional error.
 */
public data class TokenResult(
    val token: AXSAccessToken?,
    val code: Int,
    val error: Throwable? = null
)
