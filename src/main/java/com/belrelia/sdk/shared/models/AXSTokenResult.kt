package com.belrelia.sdk.shared.models

/**
 * The outcome of a token refresh: the new [token], the response [code], and the [error] when the
 * refresh failed.
 */
data class AXSTokenResult(
    val token: AXSAccessToken?,
    val code: Int,
    val error: Throwable? = null,
)
