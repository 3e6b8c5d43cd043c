/*
 * Lets the user enter a new password twice, sends each edit to ChangePasswordViewModel and mirrors
 * the model's state back into the screen. Text listeners feed both fields into the model, while
 * observers of isFormReady, passedRequirements and changeState drive the save button's enabled
 * state, the requirement indicators, the mismatch error, the progress indicator and the error
 * banner. Tapping save calls model.save(), and a finished Success result navigates back to account
 * info. Layout, title, back icon and hidden bottom bar are configured in init, before any view
 * exists.
 */
package com.belrelia.sdk.ui.content.account.info.password.change

import android.os.Bundle
import android.view.View
import com.belrelia.sdk.core.utils.so
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.base.utils.ext.addOnTextChangedListener
import com.belrelia.sdk.ui.base.utils.ext.clearText
import com.belrelia.sdk.ui.base.utils.ext.hideKeyboard
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.ui.content.auth.base.PasswordRequirement
import com.belrelia.sdk.ui.databinding.AxsAccountInfoChangePasswordFragmentBinding
import com.belrelia.sdk.ui.databinding.AxsAuthPasswordRequirementsIncludeBinding
import com.belrelia.sdk.ui.template.AXSBanner
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangePasswordFragment : BaseFragment<AxsAccountInfoChangePasswordFragmentBinding>() {
    private val model: ChangePasswordViewModel by viewModel()

    /**
     * The keyboard is hidden before leaving so it does not stay open over the previous screen.
     */
    override fun navigateUp() {
        view?.hideKeyboard()
        super.navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Touching the content area hides the keyboard without consuming the event
        binding.axsChangePasswordContent.setOnTouchListener { _, _ ->
            lifecycleActivity?.hideKeyboard().so(false)
        }

        // Both fields push every text change into the model, which recomputes form readiness and
        // passed requirements from them.
        binding.axsChangePasswordNew.editText?.addOnTextChangedListener { newPassword ->
            model.setNewPassword(newPassword)
        }
        binding.axsChangePasswordRepeat.editText?.addOnTextChangedListener { repeatPassword ->
            model.setRepeatPassword(repeatPassword)
        }
        model.isFormReady().observe(viewLifecycleOwner) { isFormReady ->
            binding.axsChangePasswordSaveBtn.isEnabled = isFormReady
        }

        model.changeState.observeLater(viewLifecycleOwner) { state ->
            applyLoadingState(state.isLoading)
            // While loading, resultState is null, so error and errorMessage are null and the
            // banner is hidden.
            val resultState = state.takeUnless { it.isLoading }
            val error = resultState?.data as? ChangePasswordViewModel.Result.Error
            // An Error result with a null message falls back to the generic retry string.
            val errorMessage = error?.let { it.message ?: getString(R.string.axs_app_unknown_error_action_retry) }
            applyErrorState(errorMessage)
            // Navigation happens only once loading has finished and the result is Success.
            if (!state.isLoading && state.data is ChangePasswordViewModel.Result.Success) {
                onPasswordChanged()
            }
        }

        // The requirement indicators come from an included layout, so they are bound from the
        // fragment's root view.
        val requirementsViews = AxsAuthPasswordRequirementsIncludeBinding.bind(binding.root)
        model.passedRequirements.observe(viewLifecycleOwner) { passedRequirements ->
            requirementsViews.axsPasswordRequirementUppercase.isActivated = passedRequirements.contains(PasswordRequirement.Uppercase)
            requirementsViews.axsPasswordRequirementLowercase.isActivated = passedRequirements.contains(PasswordRequirement.Lowercase)
            requirementsViews.axsPasswordRequirementNumber.isActivated = passedRequirements.contains(PasswordRequirement.Number)
            requirementsViews.axsPasswordRequirementLength.isActivated = passedRequirements.contains(PasswordRequirement.Length)

            val isPasswordMatch = passedRequirements.contains(PasswordRequirement.Match)
            // The model's current field values are read here to decide whether a mismatch is worth
            // reporting.
            val isPasswordProvided = model.newPassword.isNotBlank()
            val isRepeatedPasswordProvided = model.repeatPassword.isNotBlank()
            // The mismatch error appears only when both fields have content. For example, new
            // "Abc12345" with an empty repeat shows no error, but a non-blank repeat that fails
            // Match does.
            val shouldShowMatchError = !isPasswordMatch && isPasswordProvided && isRepeatedPasswordProvided
            binding.axsChangePasswordRepeat.error = if (shouldShowMatchError) {
                getString(R.string.axs_password_requirement_error_not_match)
            } else {
                null
            }
        }

        binding.axsChangePasswordSaveBtn.setOnClickListener {
            model.save()
        }
    }

    /**
     * A non-null message clears both password fields, so the user must type them again, and shows
     * an auto-hiding error banner. A null message hides the banner.
     */
    private fun applyErrorState(errorMessage: String?) {
        if (errorMessage != null) {
            binding.axsChangePasswordNew.editText?.clearText()
            binding.axsChangePasswordRepeat.editText?.clearText()
            binding.axsChangePasswordBanner
                    .message(AXSBanner.Type.Error, errorMessage)
                    .autoHide()
                    .show()
        } else {
            binding.axsChangePasswordBanner.hide()
        }
    }

    /**
     * The progress indicator and the save button are toggled in opposite ways, so only one of them
     * is visible at a time.
     */
    private fun applyLoadingState(isLoading: Boolean) {
        binding.axsChangePasswordSaveProgress.makeVisibleOrInvisible(isLoading)
        binding.axsChangePasswordSaveBtn.makeVisibleOrInvisible(!isLoading)
    }

    private fun onPasswordChanged() {
        getNavController().navigate(ChangePasswordFragmentDirections.actionAxsChangePasswordBackToAccountInfo())
    }

    override fun bind(view: View): AxsAccountInfoChangePasswordFragmentBinding {
        return AxsAccountInfoChangePasswordFragmentBinding.bind(view)
    }

    /**
     * The setup runs at construction, before onViewCreated, so the base fragment has its layout,
     * title and toolbar settings ready.
     */
    init {
        configureFragment {
            setLayout(R.layout.axs_account_info_change_password_fragment)
            setTitle(R.string.axs_change_password_title)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
            setBotBarVisible(false)
        }
    }
}
