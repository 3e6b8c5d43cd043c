/*
 * Lets the user set a password for the account whose email it displays. Each keystroke in the two
 * password fields is copied into CreatePasswordViewModel, and the model's LiveData drives the
 * views: readiness enables Save, passedRequirements lights the checklist, and createState toggles
 * the progress indicator, the error banner and navigation. Save calls save(). On a Success result,
 * onAccountCreated sets a flag on the activity-scoped SharedAuthViewModel and navigates back to
 * account info.
 */
package com.belrelia.sdk.ui.content.account.info.password.create

import android.os.Bundle
import android.view.View
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.ui.base.utils.ext.addOnTextChangedListener
import com.belrelia.sdk.ui.base.utils.ext.clearText
import com.belrelia.sdk.ui.base.utils.ext.hideKeyboard
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import com.belrelia.sdk.ui.base.utils.ext.setText
import com.belrelia.sdk.ui.content.auth.SharedAuthViewModel
import com.belrelia.sdk.ui.content.auth.base.PasswordRequirement
import com.belrelia.sdk.ui.databinding.AxsAccountInfoCreatePasswordFragmentBinding
import com.belrelia.sdk.ui.databinding.AxsAuthPasswordRequirementsIncludeBinding
import com.belrelia.sdk.ui.template.AXSBanner
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

open class CreatePasswordFragment : BaseFragment<AxsAccountInfoCreatePasswordFragmentBinding>() {

    /**
     * Scoped to the activity rather than this fragment, so the pendingFbDisconnect flag set in
     * onAccountCreated is still there after this fragment is gone.
     */
    private val authModel: SharedAuthViewModel by activityViewModel()
    val createPasswordModel: CreatePasswordViewModel by viewModel()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.axsCreatePasswordEmail.setText(createPasswordModel.user.email)

        binding.axsCreatePasswordPassword.editText?.addOnTextChangedListener {
            createPasswordModel.newPassword = it
        }

        binding.axsCreatePasswordRepeat.editText?.addOnTextChangedListener {
            createPasswordModel.repeatPassword = it
        }

        // Save stays disabled until the model reports the form ready.
        createPasswordModel.isFormReady().observe(viewLifecycleOwner, {
            binding.axsCreatePasswordSaveBtn.isEnabled = it
        })

        createPasswordModel.createState.observeLater(viewLifecycleOwner) { result ->
            applyLoadingState(result.isLoading)
            // An error message is passed only when loading has finished with an Error result.
            // Every other emission, including one that is still loading, passes null, which hides
            // the banner.
            applyErrorState(if (!result.isLoading && result.data is CreatePasswordViewModel.Result.Error) getString(R.string.axs_app_unknown_error_action_retry) else null)
            if (!result.isLoading && result.data is CreatePasswordViewModel.Result.Success) {
                onAccountCreated()
            }
        }

        // Binds the requirements include from this fragment's root, so its view ids must exist in
        // this fragment's layout.
        val requirementBinding = AxsAuthPasswordRequirementsIncludeBinding.bind(binding.root)
        createPasswordModel.passedRequirements.observe(viewLifecycleOwner) { requirements ->

            requirementBinding.axsPasswordRequirementUppercase.isActivated =
                requirements.contains(PasswordRequirement.Uppercase)
            requirementBinding.axsPasswordRequirementLowercase.isActivated =
                requirements.contains(PasswordRequirement.Lowercase)
            requirementBinding.axsPasswordRequirementNumber.isActivated =
                requirements.contains(PasswordRequirement.Number)
            requirementBinding.axsPasswordRequirementLength.isActivated =
                requirements.contains(PasswordRequirement.Length)

            // The mismatch error appears only when both fields have text and Match is missing. For
            // example, "abc" and "" show no error, while "abc" and "abd" show it. The field text
            // is read from the model at the moment passedRequirements emits.
            binding.axsCreatePasswordRepeat.error =
                if (PasswordRequirement.Match in requirements ||
                    createPasswordModel.newPassword.isBlank() ||
                    createPasswordModel.repeatPassword.isBlank()
                ) null
                else getString(R.string.axs_password_requirement_error_not_match)
        }

        binding.axsCreatePasswordSaveBtn.setOnClickListener {
            createPasswordModel.save()
        }

    }

    override fun bind(view: View): AxsAccountInfoCreatePasswordFragmentBinding =
        AxsAccountInfoCreatePasswordFragmentBinding.bind(view)

    /**
     * Runs at construction, so layout, title, back icon and hidden bottom bar are configured
     * before any lifecycle callback.
     */
    init {
        configureFragment {
            setLayout(R.layout.axs_account_info_create_password_fragment)
            setTitle(R.string.axs_create_password_title)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
            setBotBarVisible(false)
        }
    }


    /**
     * The two views swap, and both keep their space in the layout, so the screen does not shift
     * while saving.
     */
    fun applyLoadingState(loadingState: Boolean) {
        binding.axsCreatePasswordSaveProgress.makeVisibleOrInvisible(loadingState)
        binding.axsCreatePasswordSaveBtn.makeVisibleOrInvisible(!loadingState)
    }

    /**
     * A non-null message wipes both password fields and shows an error banner that hides itself.
     * Null hides any banner still showing.
     */
    fun applyErrorState(errorMessage: String?) {
        if (errorMessage != null) {
            binding.axsCreatePasswordPassword.editText?.clearText()
            binding.axsCreatePasswordRepeat.editText?.clearText()

            binding.axsCreatePasswordBanner
                .message(AXSBanner.Type.Error, errorMessage)
                .autoHide()
                .show()
        } else {
            binding.axsCreatePasswordBanner.hide()
        }
    }

    override fun navigateUp() {
        // Closes the keyboard before leaving, so it does not stay open over the previous screen.
        view?.hideKeyboard()
        super.navigateUp()
    }

    /**
     * Open so a subclass can replace the step taken after success.
     */
    open fun onAccountCreated() {
        authModel.pendingFbDisconnect = true
        getNavController().navigate(CreatePasswordFragmentDirections.actionAxsCreatePasswordBackToAccountInfo())
    }

}
