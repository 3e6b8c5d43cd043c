/*
 * Defines the one-shot effects the OTP auth screen reacts to: go back, or open OTP entry with a
 * token.
 */
package com.belrelia.sdk.auth.ui.mfa.otp.auth

import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.ui.base.UIEffect

object OtpAuthContract {
    sealed class Effect:UIEffect{
        object GoBack:Effect()
        data class GoToOtp(val token:AXSTempToken,val savedNumber: AXSAccountPhoneNumber?):Effect()
    }
}
