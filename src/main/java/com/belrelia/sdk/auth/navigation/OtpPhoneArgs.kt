/*
 * Holds an OTP target, which callers must give, and an optional saved number; phone editing
 * defaults to off.
 */
package com.belrelia.sdk.auth.navigation

import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.models.AXSOtpType as AXSOtpTarget

data class OtpPhoneArgs(
    val allowPhoneEditing: Boolean = false,
    val savedNumber: AXSAccountPhoneNumber? = null,
    val target: AXSOtpTarget
)
