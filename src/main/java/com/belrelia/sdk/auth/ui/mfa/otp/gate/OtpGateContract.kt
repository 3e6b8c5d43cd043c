/*
 * Holds the OTP gate's message and effect types: a message carries a cookie and an optional token
 * after OTP passes, and effects tell the screen to go back or open OTP entry.
 */
package com.belrelia.sdk.auth.ui.mfa.otp.gate

import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.ui.UIMessage
import com.belrelia.sdk.ui.base.UIEffect

internal object OtpGateContract {
    sealed class Message : UIMessage {
        data class OtpPassed(val cookie: String, val token: AXSAccessToken?) : Message()
    }

    sealed class Effect : UIEffect {
        object GoBack : Effect()
        data class GoToOtp(
            val token: AXSAccessToken,
            val phone: AXSAccountPhoneNumber?,
            val type: AXSOtpType,
            val allowPhoneEditing: Boolean,
        ) : Effect()
    }
}
