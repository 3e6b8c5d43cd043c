/*
 * Once the view exists, observes the model's resendState and codeSendingResult; subclasses supply
 * the model and how to show states and errors. Each send result is handled once: the fragment sets
 * codeSendingResult back to null before acting on it, and a null value returns at once. onCodeSent
 * runs only when the result has both data and a phone number. Otherwise showError gets the error,
 * which may be null.
 */
package com.belrelia.sdk.ui.content.auth.otp

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.content.auth.otp.OtpBaseViewModel.ResendState
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.auth.otp.RequestOtp

/**
 * Base of the OTP screens (phone number, verification code): shows the model's resend state and
 * hands each code sending result to [onCodeSent] or [showError]. Written from its callers.
 */
abstract class OtpBaseFragment<Model : OtpBaseViewModel, Binding : ViewBinding> : BaseFragment<Binding>() {

    abstract val model: Model

    abstract fun applyResendState(state: ResendState)

    abstract fun hideError()

    abstract fun showError(error: UseCase.Error?)

    /**
     * Overrides that skip super leave any error already shown in place.
     */
    open fun onCodeSent(data: RequestOtp.Response, phoneNumber: OtpBaseViewModel.PhoneNumber) {
        hideError()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        model.resendState.observe(viewLifecycleOwner, OtpBaseFragmentObserver { applyResendState(it as ResendState) })
        model.codeSendingResult.observe(viewLifecycleOwner, OtpBaseFragmentObserver { value ->
            val result = value as OtpBaseViewModel.CodeSendingResult? ?: return@OtpBaseFragmentObserver null
            // Setting null fires this observer again, and that call returns at the line above.
            model.codeSendingResult.value = null
            val data = result.data
            val phoneNumber = result.phoneNumber
            // A result with data but no phone number also goes to showError, with whatever error
            // it carries.
            if (data != null && phoneNumber != null) onCodeSent(data, phoneNumber) else showError(result.error)
        })
    }
}
