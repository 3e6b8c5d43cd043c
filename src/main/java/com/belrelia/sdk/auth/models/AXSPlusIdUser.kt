package com.belrelia.sdk.auth.models

/**
 * The signed Plus ID user that the Plus ID sign-in page reports.
 */
data class AXSPlusIdUser(
    val token: String,
    val signature: String,
    val timestamp: String,
)
