/*
 * Defines the state, events, effect and message types for a phone-code verification screen. State
 * holds the entered code, the phone number, two flags and two flows: a read-only code-sending
 * state and a mutable verification state that moves among the CodeVerificationState cases. Events
 * carry code edits, resend and submit requests, while Close and PhoneNumberConfirmed carry results
 * outward.
 */
package com.belrelia.sdk.account.ui.settings.account.phone.code

import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.auth.ui.mfa.otp.OtpBaseContract
import com.belrelia.sdk.ui.UIMessage
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object PhoneCodeVerificationContract {

    enum class Effect : UIEffect{
        Close,
    }

    /**
     * Each default builds a new flow, but copy() reuses the existing flow instances, so copied
     * States share one verificationState.
     */
    data class State(
        val code: String = "",
        val number: AXSAccountPhoneNumber,
        val dataReady: Boolean = false,
        val isFirstAttempt: Boolean = true,
        val codeSendingState: StateFlow<OtpBaseContract.CodeSendingState> = MutableStateFlow(
            OtpBaseContract.CodeSendingState.Available),
        val verificationState: MutableStateFlow<CodeVerificationState> = MutableStateFlow(
            CodeVerificationState.Idle),
    ): UIState

    sealed class CodeVerificationState {
        object Loading: CodeVerificationState()
        object Idle: CodeVerificationState()
        object IncorrectCode: CodeVerificationState()
        /**
         * The cause is nullable, so an Error may carry no throwable.
         */
        data class Error(val e: Throwable?): CodeVerificationState()
    }

    sealed class Event: UIEvent {
        data class ChangeCode(val code: String): Event()
        object ResendCode: Event()
        object SubmitCode: Event()
    }

    sealed class Message: UIMessage {
        data class PhoneNumberConfirmed(val cookie: String): Message()
    }
}
