package com.belrelia.sdk.auth.navigation

import com.belrelia.sdk.auth.models.AXSAccessToken

/**
 * Navigation args for the unverified email flow.
 */
data class UnverifiedEmailArgs(
    val token: AXSAccessToken? = null,
    val loginHash: String? = null,
    val isForDeviceRecognition: Boolean = false,
    val signOutOnClose: Boolean = false,
)
