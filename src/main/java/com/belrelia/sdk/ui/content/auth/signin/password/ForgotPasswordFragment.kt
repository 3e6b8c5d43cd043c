/*
 * Lets the user ask for a password reset email. The reset button calls the view model's
 * resetPassword, the email field is bound to the model's email value, and the form's ready flag
 * enables or disables the button. The loader's state then drives the screen: while loading, a
 * touch blocker and spinner replace the button. On success, the activity-scoped auth model is
 * notified and the screen navigates up; on any other outcome a warning banner shows the error.
 */
package com.belrelia.sdk.ui.content.auth.signin.password

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.ui.base.utils.ext.bind
import com.belrelia.sdk.ui.base.utils.ext.hideKeyboard
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.content.auth.SharedAuthViewModel
import com.belrelia.sdk.ui.content.auth.base.AuthStepFragment
import com.belrelia.sdk.ui.content.auth.signin.SignIn
import com.belrelia.sdk.ui.databinding.AxsAuthForgotPasswordFragmentBinding
import com.belrelia.sdk.ui.template.AXSBanner
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ForgotPasswordFragment : AuthStepFragment<AxsAuthForgotPasswordFragmentBinding>() {

    /**
     * Returns the same instance as model, so the base class and this fragment work on one view
     * model.
     */
    override val authStepViewModel: ForgotPasswordViewModel
        get() = model

    private val model: ForgotPasswordViewModel by viewModel()
    /**
     * Obtained from the activity rather than this fragment, so the notification sent on success
     * reaches a model shared with other screens in the same activity.
     */
    private val authModel: SharedAuthViewModel by activityViewModel()

    init {
        configureFragment {
            setBotBarVisible(false)
            setLayout(R.layout.axs_auth_forgot_password_fragment)
            setTitle(R.string.axs_forgot_password_title)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
        }
    }

    override fun bind(view: View) = AxsAuthForgotPasswordFragmentBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.axsForgotPasswordResetBtn.setOnClickListener { model.resetPassword() }

        model.email.bind(viewLifecycleOwner, binding.axsForgotPasswordEmail) { validatorId ->
            when (validatorId) {
                // INVALID_EMAIL_ERROR is the only validator id given a message; every other id
                // maps to null.
                ForgotPasswordViewModel.INVALID_EMAIL_ERROR -> getString(R.string.axs_forgot_password_email_error)
                else -> null
            }
        }

        model.inputForm.ready.observe(viewLifecycleOwner, Observer { ready ->
            binding.axsForgotPasswordResetBtn.isEnabled = ready
        })

        model.loader.observeLater(viewLifecycleOwner) { state ->
            binding.axsForgotPasswordBanner.hide()
            binding.axsForgotPasswordTouchBlocker.makeVisibleOrGone(state.isLoading)
            binding.axsForgotPasswordProgress.makeVisibleOrGone(state.isLoading)
            binding.axsForgotPasswordResetBtn.makeVisibleOrGone(!state.isLoading)

            // Hide keyboard and clear focus
            if (state.isLoading) {
                binding.axsForgotPasswordEmail.hideKeyboard()
                binding.axsForgotPasswordEmail.clearFocus()
                // Returning here matters because state.data can be null while loading, and a null
                // result would otherwise fall into the error branch below.
                return@observeLater
            }

            val result = state.data
            if (result != null && result.success) {
                // Notify to show banner
                authModel.notify(SignIn.Notification.ResetPasswordSent)
                // Navigate back !
                navigateUp()
            } else {
                // The generic string is used when there is no result or the error carries no
                // message.
                val errorMessage = result?.error?.message ?: getString(R.string.axs_forgot_password_error)
                binding.axsForgotPasswordBanner.reset()
                    .icon(R.drawable.axs_ic_toolbar_close)
                    .message(AXSBanner.Type.Warning, errorMessage)
                    .show()
            }
        }
    }
}
