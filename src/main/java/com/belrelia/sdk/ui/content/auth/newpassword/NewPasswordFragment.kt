/*
 * Runs the new-password step of the auth flow. Each keystroke in the two password fields is
 * written into NewPasswordViewModel, and the model's LiveData streams drive the requirement
 * checklist, the confirm button's enabled state and the loading and result display. Tapping
 * confirm calls resetPassword. When the loader reports a finished result, both fields are cleared
 * and either a success banner or an error banner is shown. Back and home both leave the step by
 * returning to the auth start.
 */
package com.belrelia.sdk.ui.content.auth.newpassword

import android.os.Bundle
import android.view.View
import com.belrelia.sdk.api.models.user.auth.AXSSignInError
import com.belrelia.sdk.ui.base.utils.SpannableBuilder
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.LoadableLiveDataState
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.ui.base.utils.ext.addOnTextChangedListener
import com.belrelia.sdk.ui.base.utils.ext.clearText
import com.belrelia.sdk.ui.base.utils.ext.enableKeyboardHidingOnTouch
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import com.belrelia.sdk.ui.content.auth.base.AuthStepFragment
import com.belrelia.sdk.ui.content.auth.base.PasswordRequirement
import com.belrelia.sdk.ui.databinding.AxsAuthNewPasswordFragmentBinding
import com.belrelia.sdk.ui.databinding.AxsAuthPasswordRequirementsIncludeBinding
import com.belrelia.sdk.ui.template.AXSBanner
import com.belrelia.sdk.usecases.user.auth.AuthFlow
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class NewPasswordFragment : AuthStepFragment<AxsAuthNewPasswordFragmentBinding>() {

    init {
        configureFragment {
            setLayout(R.layout.axs_auth_new_password_fragment)
            setHomeIcon(R.drawable.axs_ic_toolbar_close)
            setToolbarVisible(true)
            setBotBarVisible(false)
        }
    }

    private val model: NewPasswordViewModel by viewModel()

    /**
     * Hands the same Koin-provided model to the AuthStepFragment base, so the base and this
     * fragment share one step state.
     */
    override val authStepViewModel get() = model

    override fun bind(view: View)
        = AxsAuthNewPasswordFragmentBinding.bind(view)

    override fun onHomePressed(): Boolean = onBackPressed()

    /**
     * Returning true marks back as consumed, so the step is not simply popped and
     * navigateBackToAuthStart runs instead. onHomePressed delegates here, so the close icon
     * behaves the same way.
     */
    override fun onBackPressed(): Boolean {
        navigateBackToAuthStart()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            axsNewPasswordContentGroup.enableKeyboardHidingOnTouch()
            // The fields are seeded from the model before the listeners are attached, so writing
            // the stored text back does not fire the listeners.
            axsNewPasswordPassword.editText?.setText(model.password)
            axsNewPasswordConfirmPassword.editText?.setText(model.repeatedPassword)
            axsNewPasswordPassword.editText?.addOnTextChangedListener { model.password = it.toString() }
            axsNewPasswordConfirmPassword.editText?.addOnTextChangedListener { model.repeatedPassword = it.toString() }
            axsNewPasswordConfirmBtn.setOnClickListener { model.resetPassword() }

            // The requirement checklist is an included layout, bound from the fragment's root
            // view.
            val requirements = AxsAuthPasswordRequirementsIncludeBinding.bind(root)
            model.passedRequirements.observe(viewLifecycleOwner) { passed: List<PasswordRequirement> ->
                with(requirements) {
                    // Each checklist row is activated only when its requirement is in the passed
                    // list; Match has no row and only drives the confirm field's error.
                    axsPasswordRequirementUppercase.isActivated = passed.contains(PasswordRequirement.Uppercase)
                    axsPasswordRequirementLowercase.isActivated = passed.contains(PasswordRequirement.Lowercase)
                    axsPasswordRequirementNumber.isActivated = passed.contains(PasswordRequirement.Number)
                    axsPasswordRequirementLength.isActivated = passed.contains(PasswordRequirement.Length)
                }
                // Show the mismatch error only once both fields have been filled in
                val isMatchedShowError = !passed.contains(PasswordRequirement.Match)
                    && model.password.isNotBlank()
                    && model.repeatedPassword.isNotBlank()
                // For example, password "Abc12345" with an empty confirm field lacks Match but
                // shows no error, because the confirm text is blank.
                axsNewPasswordConfirmPassword.error = if (isMatchedShowError) getString(R.string.axs_password_requirement_error_not_match) else null
            }

            model.resetPasswordEnabled.observe(viewLifecycleOwner) { enabled: Boolean ->
                axsNewPasswordConfirmBtn.isEnabled = enabled
            }

            model.loader.observeLater(viewLifecycleOwner) { state: LoadableLiveDataState<AuthFlow.RequirementResult> ->
                axsNewPasswordProgress.makeVisibleOrInvisible(state.isLoading)
                axsNewPasswordConfirmBtn.makeVisibleOrInvisible(!state.isLoading)
                state.data?.let { args: AuthFlow.RequirementResult ->
                    if (state.isLoading.not()) {
                        axsNewPasswordPassword.editText?.clearText()
                        axsNewPasswordConfirmPassword.editText?.clearText()
                        // On success the result is passed to processAuthResult from the banner's
                        // auto-hide callback, so the flow moves on only after the banner hides.
                        if (args.requirementCompleted) {
                            axsNewPasswordBanner.reset()
                                .message(AXSBanner.Type.Success,
                                SpannableBuilder.buildSpannable(
                                    requireContext(), listOf(
                                        SpannableBuilder.SpanData(context?.getString(R.string.axs_auth_notification_success_header), R.font.axs_sdk_font_bold),
                                        SpannableBuilder.SpanData(context?.getString(R.string.axs_auth_notification_password_updated_message))
                                    )
                                ))
                                .autoHide { model.processAuthResult(args.result) }
                                .show()
                        } else {
                            // A result that is neither completed nor Error shows no banner; the
                            // fields are still cleared.
                            if (args.result.status == AuthFlow.Status.Error) {
                                showAuthError(args.result.error)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The base handling runs first, then the banner. A null or blank message falls back to a
     * warning with a generic string resource. Otherwise the error's own text is shown, and the !!
     * holds because the null case was caught by the first branch.
     */
    override fun showAuthError(error: AXSSignInError?) {
        super.showAuthError(error)
        binding.axsNewPasswordBanner
            .reset()
            .autoHide()
            .let { builder: AXSBanner ->
                when {
                    error?.message.isNullOrBlank() -> builder.message(
                        AXSBanner.Type.Warning,
                        R.string.axs_app_unknown_error_action_close
                    )
                    else -> builder.message(AXSBanner.Type.Error, error?.message!!)
                }
            }
            .show()
    }

}
