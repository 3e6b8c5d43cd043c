package com.belrelia.sdk.shared.models

/**
 * An artist's fan club site.
 */
data class AXSFanClub(
    val url: String,
    val siteName: String,
    val description: String,
)
