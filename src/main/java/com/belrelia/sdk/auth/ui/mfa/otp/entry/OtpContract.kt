package com.belrelia.sdk.auth.ui.mfa.otp.entry

import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.ui.UIMessage
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState

/**
 * Contract of the OTP code entry screen (the auth graph's mfa.otp.entry), written from its callers: the OTP
 * auth entry, the OTP gate and the sales balance transfer wait for its [Message.OtpPassed] (the cookie that marks
 * the device verified, and the token the check may issue) or [Message.OtpCancelled].
 */
object OtpContract {

    data class State(
        val phone: String = "",
        val code: String = "",
        val loading: Boolean = false,
        val error: Throwable? = null,
    ) : UIState

    sealed class Event : UIEvent {
        data class ChangeCode(val code: String) : Event()
        object Submit : Event()
        object Resend : Event()
        object Cancel : Event()
    }

    sealed class Effect : UIEffect {
        object GoBack : Effect()
    }

    sealed class Message : UIMessage {
        data class OtpPassed(val cookie: String, val token: AXSAccessToken?) : Message()
        object OtpCancelled : Message()
    }
}
