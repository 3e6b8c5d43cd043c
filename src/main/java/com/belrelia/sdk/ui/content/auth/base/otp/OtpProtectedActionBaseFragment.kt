/*
 * Serves as the base for screens whose operation may need OTP verification first.
 * applyOperationState routes each model State to an overridable hook, and goToOtp by default only
 * moves the model to WaitingForOtpVerification. When the OTP screen posts its fragment result,
 * onOtpCookieReceived hands the cookie to the model only while it is waiting. The model then
 * becomes OtpVerified, which applyOperationState turns into retryOperationWithOtp.
 */
package com.belrelia.sdk.ui.content.auth.base.otp

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.viewbinding.ViewBinding
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.ui.base.template.BaseFragment

internal abstract class OtpProtectedActionBaseFragment<Binding : ViewBinding, Model : OtpProtectedActionBaseViewModel> : BaseFragment<Binding>() {

    abstract val model: Model

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener key and the cookie entry must match what the OTP screen sets; a missing
        // cookie arrives as null.
        setFragmentResultListener("com.belrelia.sdk.auth.otp.protected_action") { _, bundle ->
            onOtpCookieReceived(bundle.getString("com.belrelia.sdk.auth.otp.protected_action.cookie"))
        }
    }

    fun applyOperationState(state: OtpProtectedActionBaseViewModel.State) {
        when (state) {
            is OtpProtectedActionBaseViewModel.State.Default -> {
                // no-op
            }
            is OtpProtectedActionBaseViewModel.State.OperationFailed -> {
                onOperationFailed(state.error)
            }
            is OtpProtectedActionBaseViewModel.State.OperationSucceeded -> {
                onOperationSucceeded()
            }
            is OtpProtectedActionBaseViewModel.State.OtpVerificationRequired -> {
                goToOtp(state.type)
            }
            is OtpProtectedActionBaseViewModel.State.OtpVerified -> {
                retryOperationWithOtp(state.otpCookie)
            }
            is OtpProtectedActionBaseViewModel.State.WaitingForOtpVerification -> {
                // no-op
            }
        }
    }

    open fun onOtpCookieReceived(otpCookie: String?) {
        // Results that arrive in any other state, such as after the operation already ended, are
        // ignored.
        if (model.state.data != OtpProtectedActionBaseViewModel.State.WaitingForOtpVerification) {
            return
        }
        if (otpCookie != null) {
            model.applyOtpCookie(otpCookie)
        } else {
            // A null cookie counts as failed verification, yet the model stays at
            // WaitingForOtpVerification.
            onOperationFailed(null)
        }
    }

    open fun goToOtp(type: AXSOtpType) {
        model.waitForVerification()
    }

    open fun onOperationSucceeded() {
        // no-op
    }

    open fun onOperationFailed(error: String?) {
        // no-op
    }

    open fun retryOperationWithOtp(otpCookie: String?) {
        // no-op
    }

}
