/*
 * Runs the sign-up screen: it ties the name, email and password inputs to the view model and turns
 * its error codes into messages, and switches between loading, error and form states while the
 * legal links load. The password checklist tracks `passedRequirements`, and `needAskForGdpr` picks
 * which consent block is shown. The sign-up button calls `model.signUp()`. The loader is then
 * watched, and a finished state that carries data goes to `processAuthResult`. `showAuthError`
 * clears the password and picks one banner for each kind of failure.
 */
package com.belrelia.sdk.ui.content.auth.signup

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.belrelia.sdk.api.models.user.auth.AXSSignInError
import com.belrelia.sdk.core.utils.so
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.ui.base.utils.ext.bind
import com.belrelia.sdk.ui.base.utils.ext.clearText
import com.belrelia.sdk.ui.base.utils.ext.hideKeyboard
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import com.belrelia.sdk.ui.base.utils.ext.registerRequestFocusOnError
import com.belrelia.sdk.ui.base.utils.ext.setWithUrlHandling
import com.belrelia.sdk.ui.content.auth.base.PasswordRequirement
import com.belrelia.sdk.ui.content.auth.base.entrypoint.AuthEntryPointFragment
import com.belrelia.sdk.ui.databinding.AxsAuthIncludeGdprBinding
import com.belrelia.sdk.ui.databinding.AxsAuthPasswordRequirementsIncludeBinding
import com.belrelia.sdk.ui.databinding.AxsAuthSignupFragmentBinding
import com.belrelia.sdk.ui.databinding.AxsAuthSignupNamesIncludeBinding
import com.belrelia.sdk.ui.template.AXSBanner
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SignUpFragment : AuthEntryPointFragment<AxsAuthSignupFragmentBinding>() {

    override val model: SignUpViewModel by viewModel()

    init {
        // This runs in the constructor, so the toolbar, title, layout and home icon are all set
        // before any lifecycle callback runs.
        configureFragment {
            setToolbarVisible(true)
            setTitle(R.string.axs_sign_up_title)
            setBotBarVisible(false)
            setLayout(R.layout.axs_auth_signup_fragment)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The include bindings (GDPR, names, password requirements) are bound from the fragment's
        // root view, so their ids resolve inside the already inflated layout.
        val gdprBinding = AxsAuthIncludeGdprBinding.bind(binding.root)

        // The button's enabled state follows `isFormReady` only. Until the first value arrives,
        // the button keeps the state it has in the layout.
        model.isFormReady.observe(viewLifecycleOwner, Observer {
            binding.axsSignUpBtn.isEnabled = it
        })

        val namesBinding = AxsAuthSignupNamesIncludeBinding.bind(binding.root)

        // Error codes come from the form validation of the view model
        model.firstName.bind(viewLifecycleOwner, namesBinding.axsSignUpFirstName) { errorType ->
            if (errorType == 2) {
                getString(R.string.axs_sign_up_character_limit)
            } else {
                null
            }
        }

        model.lastName.bind(viewLifecycleOwner, namesBinding.axsSignUpLastName) { errorType ->
            if (errorType == 2) {
                getString(R.string.axs_sign_up_character_limit)
            } else {
                null
            }
        }

        model.email.bind(viewLifecycleOwner, binding.axsSignUpEmail, false) { errorType ->
            when (errorType) {
                3 -> getString(R.string.axs_sign_up_error_email_wrong_bounds)
                4 -> getString(R.string.axs_sign_up_error_email_consecutive_symbols)
                5 -> getString(R.string.axs_sign_up_error_email_wrong_format)
                6 -> getString(R.string.axs_sign_up_error_email_wrong_domain)
                7 ->
                    getString(R.string.axs_sign_up_error_email_wrong_domain_top_level)
                else -> null
            }
        }

        model.password.bind(viewLifecycleOwner, binding.axsSignUpPassword) { errorType ->
            if (errorType == 1) {
                getString(R.string.axs_sign_up_password_error)
            } else {
                null
            }
        }

        registerRequestFocusOnError(
            inputForm = model.inputForm,
            fragment = this,
            inputFields = listOf(
                namesBinding.axsSignUpFirstName, namesBinding.axsSignUpLastName, binding.axsSignUpEmail,
                binding.axsSignUpPassword
            ),
            scrollView = binding.axsSignUpContent
        )

        // Retry for a failed legals load. The button sits in the loader's error group, which is
        // shown only when loading has ended without data.
        binding.axsSignUpLoader.axsLoadableScreenReloadBtn.setOnClickListener {
            model.reloadLegals()
        }

        // Exactly one of three groups is visible. While `isLoading` is true, only the progress
        // shows. Once it is false, non-null data shows the content group and null data shows the
        // error group. For example, `{isLoading=false, data=null}` hides the content and shows
        // retry.
        model.legals.observe(viewLifecycleOwner, Observer {
            binding.axsSignUpContentGroup.makeVisibleOrGone(!it.isLoading && it.data != null)
            binding.axsSignUpLoader.axsLoadableScreenErrorGroup.makeVisibleOrGone(!it.isLoading && it.data == null)
            binding.axsSignUpLoader.axsLoadableScreenProgress.makeVisibleOrGone(it.isLoading)

            if (!it.isLoading && it.data != null) {

                // The description string is formatted with `axsUrl`, the terms URL and the privacy
                // URL, in that order. Tapping any link in it opens the web page destination with
                // just that link and no title.
                gdprBinding.axsGdprDescription.setWithUrlHandling(
                    text = getString(
                        R.string.axs_gdpr_agreement_description, model.axsUrl, it.data!!.termsUrl,
                        it.data!!.privacyUrl
                    ), fragment = this
                ) { link ->
                    getNavController(this).navigate(
                        SignUpFragmentDirections.actionAxsSignUpToWebPage(
                            link
                        )
                    )
                }

            }
        })

        val passwordRequirementsBinding = AxsAuthPasswordRequirementsIncludeBinding.bind(binding.root)
        // Each checklist row is switched on or off by whether its requirement is in the current
        // set. A set holding only `Lowercase` and `Length` activates those two rows and
        // deactivates the other two.
        model.passedRequirements.observe(viewLifecycleOwner, Observer {
            passwordRequirementsBinding.axsPasswordRequirementUppercase.isActivated =
                it.contains(PasswordRequirement.Uppercase)
            passwordRequirementsBinding.axsPasswordRequirementLowercase.isActivated =
                it.contains(PasswordRequirement.Lowercase)
            passwordRequirementsBinding.axsPasswordRequirementNumber.isActivated =
                it.contains(PasswordRequirement.Number)
            passwordRequirementsBinding.axsPasswordRequirementLength.isActivated =
                it.contains(PasswordRequirement.Length)
        })

        // While loading, a touch blocker covers the form and the progress view takes the button's
        // place. `processAuthResult` is called only for a state that is no longer loading and has
        // non-null data.
        model.loader.observeLater(viewLifecycleOwner, { state ->
            binding.axsSignUpTouchBlocker.makeVisibleOrGone(state.isLoading)
            binding.axsSignUpProgress.makeVisibleOrInvisible(state.isLoading)
            binding.axsSignUpBtn.makeVisibleOrInvisible(!state.isLoading)
            if (!state.isLoading && state.data != null) {
                model.processAuthResult(state.data!!)
            }
        })

        // Hides the keyboard on touch without consuming the event
        binding.axsSignUpContent.setOnTouchListener { v, _ ->
            v?.let { hideKeyboard(it) }.so(false)
        }

        // These two lines are mutually exclusive. With `needAskForGdpr` true, only the GDPR
        // consent block shows. Otherwise only the plain terms block shows.
        binding.axsSignUpTermsContainer.makeVisibleOrGone(!model.needAskForGdpr)
        binding.axsSignUpGdprContainer.makeVisibleOrGone(model.needAskForGdpr)

        // Each checkbox writes its checked state straight into the matching view model value. The
        // terms checkbox writes `personalDataProcessingAccepted`, and the GDPR checkbox writes
        // `gdprAccepted`.
        binding.axsSignUpTermsCheckbox.setOnCheckedChangeListener { _, isChecked ->
            model.personalDataProcessingAccepted.value = isChecked
        }

        gdprBinding.axsGdprAcceptedCheckbox.setOnCheckedChangeListener { _, isChecked ->
            model.gdprAccepted.value = isChecked
        }

        // The terms and privacy links read their URLs from the last loaded legals data. They pass
        // a title string, unlike the links inside the GDPR description.
        binding.axsSignUpTermsConditions.setOnClickListener {
            getNavController(this).navigate(
                SignUpFragmentDirections.actionAxsSignUpToWebPage(
                    model.legals.data!!.termsUrl, getString(R.string.axs_sign_up_terms_conditions)
                )
            )
        }

        binding.axsSignUpPrivacyPolicy.setOnClickListener {
            getNavController(this).navigate(
                SignUpFragmentDirections.actionAxsSignUpToWebPage(
                    model.legals.data!!.privacyUrl, getString(R.string.axs_sign_up_privacy_policy)
                )
            )
        }

        // Sign-up starts before the keyboard is hidden. The outcome comes back only through the
        // loader observer above.
        binding.axsSignUpBtn.setOnClickListener {
            model.signUp()
            it?.let { clickedView -> hideKeyboard(clickedView) }
        }

        binding.axsSignUpSignIn.setOnClickListener {
            getNavController(this).navigate(SignUpFragmentDirections.actionAxsSignUpToSignIn())
        }

    }

    /**
     * The account is reloaded on every resume, so it also reloads when returning from a pushed web
     * page.
     */
    override fun onResume() {
        super.onResume()
        model.reloadAccount()
    }

    override fun bind(view: View): AxsAuthSignupFragmentBinding = AxsAuthSignupFragmentBinding.bind(view)

    /**
     * The toolbar home icon behaves exactly like the system back press.
     */
    override fun onHomePressed(): Boolean = onBackPressed()

    /**
     * First tries `navigateUp` toward the sign-in fragment. If that returns false, the auth flow
     * is finished, and `so(true)` reports the press as handled either way.
     */
    override fun onBackPressed(): Boolean {
        return getNavController(this).navigateUp(R.id.axs_sign_in_fragment, false, false) ||
            finishAuthFlow().so(true)
    }

    /**
     * The password field is cleared for every error before one banner is chosen, in this order.
     * Invalid credentials show an auto-hiding "account already exists" error. A Distil block shows
     * the Distil error in the sign-up banner. Any other message appears as a warning with a close
     * icon. A null message or a null error falls back to the generic retry warning.
     */
    override fun showAuthError(error: AXSSignInError?) {
        super.showAuthError(error)

        binding.axsSignUpPassword.editText?.clearText()
        if (error?.invalidCredentials == true) {
            showError(getString(R.string.axs_sign_up_error_account_already_exist), AXSBanner.Type.Error, true)
        } else if (error?.distilBlocked == true) {
            showDistilError(binding.axsSignUpBanner)
        } else if (error?.message != null) {
            showError(error.message!!, AXSBanner.Type.Warning, false)
        } else {
            showError(getString(R.string.axs_app_unknown_error_action_retry), AXSBanner.Type.Warning, false)
        }
    }

    /**
     * An auto-hidden banner gets no close icon. A banner that is not auto-hidden gets the close
     * icon so the user can dismiss it.
     */
    private fun showError(message: String, type: AXSBanner.Type, shouldBeAutoHidden: Boolean) {
        if (shouldBeAutoHidden) {
            binding.axsSignUpBanner.autoHide()
        } else {
            binding.axsSignUpBanner.icon(R.drawable.axs_ic_toolbar_close)
        }
        binding.axsSignUpBanner.message(type, message).show()
    }

}
