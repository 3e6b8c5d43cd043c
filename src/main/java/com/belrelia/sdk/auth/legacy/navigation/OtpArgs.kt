package com.belrelia.sdk.auth.legacy.navigation

import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.shared.models.AXSAccessToken

/**
 * Internal helper class for passing OTP screen arguments.
 */

internal data class OtpArgs(
    val token: AXSAccessToken? = null,
    val loginHash: String? = null,
    val allowPhoneEditing: Boolean = false,
    val savedNumber: AXSAccountPhoneNumber? = null,
    val type: AXSOtpType = AXSOtpType.AuthAction,
)
