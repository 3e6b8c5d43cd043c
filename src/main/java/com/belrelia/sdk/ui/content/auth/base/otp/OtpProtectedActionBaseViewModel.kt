/*
 * Holds the state machine shared by OTP-protected operations, starting at Default.
 * handleProtectedOperationResult maps a use-case result to the next State without storing it.
 * waitForVerification and applyOtpCookie then move the state through the OTP round trip.
 */
package com.belrelia.sdk.ui.content.auth.base.otp

import com.belrelia.sdk.api.models.token.AXSOtpError
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.usecases.base.UseCase

internal abstract class OtpProtectedActionBaseViewModel : BaseViewModel() {

    sealed class State {
        data class OperationFailed(val error: String?) : State()
        object OperationSucceeded : State()
        data class OtpVerificationRequired(val type: AXSOtpType) : State()
        data class OtpVerified(val otpCookie: String) : State()
        object WaitingForOtpVerification : State()
        object Default : State()
    }

    val state = LoadableLiveData<State>(State.Default)

    open fun applyOtpCookie(cookie: String?) {
        // A null cookie becomes OperationFailed with no message; otherwise the cookie travels in
        // OtpVerified.
        state.setValue(if (cookie == null) State.OperationFailed(null) else State.OtpVerified(cookie))
    }

    fun isOtpSetUp(profile: AXSUserProfile): Boolean {
        // A null otpSetUp counts as set up, so only an explicit false returns false.
        return profile.otpSetUp != false
    }

    fun waitForVerification() {
        state.postValue(State.WaitingForOtpVerification)
    }

    fun handleProtectedOperationResult(
        res: UseCase.Result<*>,
    ): State {
        val error = res.error
        val apiError = error?.e as? AXSOtpError
        return if (res.success) {
            State.OperationSucceeded
        } else if (apiError?.otpProtectionTokenRequired == true) {
            State.OtpVerificationRequired(AXSOtpType.ProtectedAction)
        } else if (apiError?.otpSessionTokenRequired == true) {
            State.OtpVerificationRequired(AXSOtpType.AuthAction)
        } else {
            State.OperationFailed(error?.message)
        }
    }

}
