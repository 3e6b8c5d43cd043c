/*
 * Holds the email form and sends the reset request. resetPassword validates the form first and
 * stops without any request if it is invalid. Otherwise it loads SendResetPasswordEmail with the
 * current email into loader, which the fragment observes.
 */
package com.belrelia.sdk.ui.content.auth.signin.password

import com.belrelia.sdk.ui.base.utils.InputForm
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.content.auth.base.AuthStepViewModel
import com.belrelia.sdk.ui.data.Constants
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.auth.AuthFlow
import com.belrelia.sdk.usecases.user.auth.SendResetPasswordEmail

/**
 * Screen to send user "Reset password" email to his mailbox
 */
internal class ForgotPasswordViewModel(override val authFlow: AuthFlow,
                                       private val sendResetPasswordEmail: SendResetPasswordEmail) : AuthStepViewModel() {

    // Errors
    companion object {
        const val INVALID_EMAIL_ERROR = 1
    }

    // Observable loader
    val loader = LoadableLiveData<UseCase.Result<SendResetPasswordEmail.Response>>(null)

    // Form and variables
    val inputForm = InputForm()
    /**
     * The field starts empty and must be non-empty. It must also match the email regex, and a
     * mismatch reports INVALID_EMAIL_ERROR.
     */
    val email = inputForm.register("")
        .require { notEmpty() }
        .validateBy { regex(Constants.VALIDATION_EMAIL_REGEXP, INVALID_EMAIL_ERROR) }

    fun resetPassword() {
        inputForm.validate()
        if (!inputForm.isValid()) {
            return
        }

        // The request runs in the view model's scope, and its result or loading state is published
        // through loader.
        loader.load(scope) {
            sendResetPasswordEmail(SendResetPasswordEmail.Request(email.value))
        }
    }
}
