/*
 * Confirms an account phone number by texting a one-time code and verifying the code the user
 * types. On creation it starts a protected-action session with the profile token and then requests
 * the first code. ChangeCode events trim and validate the input, ResendCode asks for a new code,
 * and SubmitCode verifies it. Verification runs through AsyncLoader, which writes its progress
 * into the state's verificationState. A success clears the OTP manager, posts the returned cookie
 * to the message queue and closes the screen, while any failure switches off auto-submit.
 */
package com.belrelia.sdk.account.ui.settings.account.phone.code

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.auth.api.auth.AXSVerifyOtpError
import com.belrelia.sdk.auth.managers.AXSRequestOtpResponse
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.models.AXSOtpMode
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.auth.ui.mfa.otp.OtpBaseContract
import com.belrelia.sdk.auth.ui.mfa.otp.OtpStateManager
import com.belrelia.sdk.auth.ui.mfa.otp.ProtectedActionStateManager
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.utils.async.AsyncLoader
import com.belrelia.sdk.ui.utils.input.InputRequirements
import com.belrelia.sdk.ui.utils.input.InputValidation
import com.belrelia.sdk.ui.utils.input.InputValidators
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PhoneCodeVerificationViewModel internal constructor(
    private val phone: AXSAccountPhoneNumber,
    internal val otpStateManager: OtpStateManager,
    profileManager: ProfileManager,
    private val asyncLoader: AsyncLoader,
    private val messageQueue: MessageQueue,
) : BaseViewModel<
        PhoneCodeVerificationContract.State,
        PhoneCodeVerificationContract.Event,
        PhoneCodeVerificationContract.Effect>() {

    /**
     * Ready only when the code is exactly six characters and passes the integer check, so "12345"
     * fails on length and "12a456" fails the integer check.
     */
    private val validation = InputValidation<Unit> {
        register { currentState.code }
            .require { InputRequirements.length(REQUIRED_CODE_LENGTH) }
            .require { InputValidators.isInt() }
    }

    init {
        // The protected action's session (ProtectedActionStateManager.startSession takes the type and token).
        (otpStateManager as ProtectedActionStateManager).startSession(
            type = AXSOtpType.AuthAction,
            token = profileManager.profile!!.token,
        )
        // The number is read from currentState, which createInitialState builds from phone; a
        // missing country code is sent as 0 and a missing number as an empty string.
        sendCode {
            it.sendCode(
                OtpBaseContract.PhoneNumber(
                    countryCode = currentState.number.countryCode ?: 0,
                    number = currentState.number.number.orEmpty(),
                ),
                AXSOtpMode.TextMessage
            )
        }
    }

    override fun createInitialState(): PhoneCodeVerificationContract.State {
        return PhoneCodeVerificationContract.State(
            number = phone,
            codeSendingState = otpStateManager.codeSendingState,
        )
    }

    override fun handleEvent(event: PhoneCodeVerificationContract.Event) {
        super.handleEvent(event)
        when (event) {
            is PhoneCodeVerificationContract.Event.ChangeCode -> {
                setState {
                    // Extra characters are dropped, so pasting "1234567" stores "123456".
                    copy(code = event.code.take(REQUIRED_CODE_LENGTH))
                }
                // This runs as a separate step after the code is stored, because the validator
                // reads currentState.code.
                setState { copy(dataReady = validation.isReady()) }
                // On the first attempt a complete code is submitted automatically after a short pause
                if (isAutoSubmitEnabled()) {
                    viewModelScope.launch {
                        // Loading is shown at once, and the check is repeated after the delay
                        // because the code may have been edited meanwhile. The reset to Idle
                        // happens only if the state is still Loading, so a result that has already
                        // arrived is not overwritten.
                        currentState.verificationState.value = PhoneCodeVerificationContract.CodeVerificationState.Loading
                        delay(AUTO_SUBMIT_DELAY)
                        if (isAutoSubmitEnabled())
                            verifyCode()
                        else if (currentState.verificationState.value == PhoneCodeVerificationContract.CodeVerificationState.Loading)
                            currentState.verificationState.value = PhoneCodeVerificationContract.CodeVerificationState.Idle
                    }
                }
            }
            PhoneCodeVerificationContract.Event.ResendCode -> {
                sendCode { it.resendCode() }
            }
            PhoneCodeVerificationContract.Event.SubmitCode -> {
                verifyCode()
            }
        }
    }

    /**
     * True only while the code is valid and no verification has failed yet.
     */
    private fun isAutoSubmitEnabled(): Boolean {
        return validation.isReady() && currentState.isFirstAttempt
    }

    private fun sendCode(
        mode: (state: OtpStateManager) -> AXSPendingResult<AXSRequestOtpResponse?>,
    ) {
        // Passes no state or result mapping, so code requests never change verificationState.
        asyncLoader.load(
            scope = viewModelScope,
            block = { mode(otpStateManager).execute() },
        )
    }

    private fun verifyCode() {
        asyncLoader.load(
            scope = viewModelScope,
            block = {
                otpStateManager.submitCode(currentState.code).execute()
            },
            state = currentState.verificationState,
            toLoading = {
                PhoneCodeVerificationContract.CodeVerificationState.Loading
            },
            fromResult = {
                if (it.isSuccess) {
                    // getOrThrow cannot throw here because isSuccess was checked first; the cookie
                    // falls back to an empty string when it is null.
                    val response = it.getOrThrow()
                    otpStateManager.clear()
                    messageQueue.send(
                        message = PhoneCodeVerificationContract.Message.PhoneNumberConfirmed(response.cookie.orEmpty())
                    )
                    setEffect { PhoneCodeVerificationContract.Effect.Close }
                }
                if (it.exceptionOrNull() != null)
                    setState { copy(isFirstAttempt = false) }
                when (val error = it.exceptionOrNull()) {
                    null -> {
                        PhoneCodeVerificationContract.CodeVerificationState.Idle
                    }
                    else -> if ((error as? AXSVerifyOtpError)?.incorrectOTP == true) {
                        PhoneCodeVerificationContract.CodeVerificationState.IncorrectCode
                    } else {
                        PhoneCodeVerificationContract.CodeVerificationState.Error(
                            e = error
                        )
                    }
                }
            }
        )
    }

    private companion object {
        const val REQUIRED_CODE_LENGTH = 6
        /**
         * Milliseconds to wait before auto-submitting a complete first-attempt code.
         */
        const val AUTO_SUBMIT_DELAY = 1000L
    }
}
