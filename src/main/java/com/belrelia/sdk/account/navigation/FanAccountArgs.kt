package com.belrelia.sdk.account.navigation

/**
 * Arguments for the fan account screen.
 *
 * @param url The URL to load
 * @param title Optional title
 */
data class FanAccountArgs(
    val url: String,
    val title: String? = null,
)
