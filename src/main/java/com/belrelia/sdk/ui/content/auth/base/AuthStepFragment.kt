/*
 * Observes the step model's step LiveData and acts on each step once. A Finish step closes the
 * auth flow. An Error step goes to showAuthError. A Requirement step navigates through
 * AxsAuthDirections to that requirement's screen. Subclasses provide authStepViewModel, and they
 * may override showAuthError to show the error; overrides that skip super leave the keyboard open.
 */
package com.belrelia.sdk.ui.content.auth.base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.belrelia.sdk.api.models.user.auth.AXSSignInError
import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.ui.AxsAuthDirections
import com.belrelia.sdk.ui.base.utils.ext.hideKeyboard
import com.belrelia.sdk.ui.base.utils.getNavController

/**
 * A screen of the auth flow: it follows its step's results to the next requirement's screen, closes
 * the flow once signed in, and shows the errors.
 */
internal abstract class AuthStepFragment<Binding : ViewBinding> : BaseAuthFragment<Binding>() {

    abstract val authStepViewModel: AuthStepViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        authStepViewModel.step.observe(viewLifecycleOwner) { step ->
            step ?: return@observe
            // Clearing first means the step is handled only once. Setting null fires this observer
            // again, and that call returns at the null check above.
            authStepViewModel.clearStep()
            when (step) {
                AuthStepViewModel.Step.Finish -> finishAuthFlow()
                is AuthStepViewModel.Step.Error -> showAuthError(step.error)
                is AuthStepViewModel.Step.Requirement -> getNavController(this).navigate(
                    when (step.requirement) {
                        // Only the OTP screen takes an argument: the phone number from the flow's
                        // shared state.
                        AXSAuthRequirement.Otp -> AxsAuthDirections.actionAuthToOtp(authStepViewModel.authFlow.state.phoneNumber)
                        AXSAuthRequirement.VerifyEmail -> AxsAuthDirections.actionAuthToUnverifiedAccount()
                        AXSAuthRequirement.UpdatePassword -> AxsAuthDirections.actionAuthToNewPassword()
                        AXSAuthRequirement.MarketingConsent -> AxsAuthDirections.actionAuthToGdpr()
                        AXSAuthRequirement.CorrectEmail -> AxsAuthDirections.actionAuthToPartnerSignIn()
                        AXSAuthRequirement.Migration -> AxsAuthDirections.actionAuthToVerifyAccount()
                        is AXSAuthRequirement.PlusIdUserDetails -> AxsAuthDirections.actionAuthToPlusIdDetails()
                    }
                )
            }
        }
    }

    /** Hides the keyboard; the screens show the error itself. */
    open fun showAuthError(error: AXSSignInError?) {
        view?.hideKeyboard()
    }
}
