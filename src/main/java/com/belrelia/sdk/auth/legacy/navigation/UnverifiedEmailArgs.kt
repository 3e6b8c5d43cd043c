package com.belrelia.sdk.auth.legacy.navigation

import com.belrelia.sdk.shared.models.AXSAccessToken

/**
 * Internal helper class for passing email verification screens arguments.
 */

internal data class UnverifiedEmailArgs(
    val token: AXSAccessToken? = null,
    val loginHash: String? = null,
    val isForDeviceRecognition: Boolean = false,
    val signOutOnClose: Boolean = false,
)
