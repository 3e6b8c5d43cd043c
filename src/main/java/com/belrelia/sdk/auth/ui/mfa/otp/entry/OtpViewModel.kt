package com.belrelia.sdk.auth.ui.mfa.otp.entry

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.auth.navigation.OtpArgs
import com.belrelia.sdk.auth.ui.mfa.otp.OtpBaseContract
import com.belrelia.sdk.auth.ui.mfa.otp.ProtectedActionStateManager
import com.belrelia.sdk.models.AXSOtpMode
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.BaseViewModel
import kotlinx.coroutines.launch

/**
 * The OTP code entry (written from its callers): opened with the access token of the session and the phone
 * number, it has a code texted there (U4) and checks the code typed (U5) through the OTP state manager; a passed
 * check is sent as [OtpContract.Message.OtpPassed] and the screen closes. A session that has only a login hash
 * (an OTP sign-in, which the client configuration leaves off) gets no code.
 */
internal class OtpViewModel(
    args: OtpArgs,
    private val otpManager: ProtectedActionStateManager,
    private val messageQueue: MessageQueue,
) : BaseViewModel<OtpContract.State, OtpContract.Event, OtpContract.Effect>() {

    private val phone = args.phone

    override fun createInitialState() = OtpContract.State(phone = phone?.number.orEmpty())

    init {
        val token = args.token
        val number = phone?.number
        if (token != null && number != null) {
            otpManager.startSession(args.otpType, token)
            viewModelScope.launch {
                otpManager.sendCode(OtpBaseContract.PhoneNumber(phone.countryCode ?: 1, number, phone.id), AXSOtpMode.TextMessage)
                    .execute().onFailure { setState { copy(error = it) } }
            }
        }
    }

    override fun handleEvent(event: OtpContract.Event) {
        when (event) {
            is OtpContract.Event.ChangeCode -> setState { copy(code = event.code, error = null) }
            OtpContract.Event.Submit -> submit()
            OtpContract.Event.Resend -> viewModelScope.launch { otpManager.resendCode().execute().onFailure { setState { copy(error = it) } } }
            OtpContract.Event.Cancel -> viewModelScope.launch {
                messageQueue.send(OtpContract.Message.OtpCancelled)
                messageQueue.send(OtpBaseContract.Message.Cancelled)
                setEffect { OtpContract.Effect.GoBack }
            }
        }
    }

    private fun submit() {
        if (currentState.loading || currentState.code.isBlank()) return
        setState { copy(loading = true, error = null) }
        viewModelScope.launch {
            otpManager.submitCode(currentState.code.trim()).execute()
                .onSuccess {
                    setState { copy(loading = false) }
                    messageQueue.send(OtpContract.Message.OtpPassed(it.cookie.orEmpty(), it.token))
                    setEffect { OtpContract.Effect.GoBack }
                }
                .onFailure { setState { copy(loading = false, error = it) } }
        }
    }
}
