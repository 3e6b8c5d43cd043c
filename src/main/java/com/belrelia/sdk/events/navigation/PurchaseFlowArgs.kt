/*
 * Holds a URL with an optional title and redirect URL, plus a flag that defaults to false.
 */
package com.belrelia.sdk.events.navigation

data class PurchaseFlowArgs(
    val url: String,
    val title: String? = null,
    val appRedirectUrl: String? = null,
    val handleErrors: Boolean = false
)
