/*
 * Runs the phone-number step of the OTP flow. It collects a number from the input, or uses a saved
 * one when editing is off, lets the user choose SMS or voice call, asks the view model to send a
 * code, then opens the verification screen and passes its result back to the caller. The view
 * model's state stream sets the description, the buttons, the input group and the error banner.
 * The resend state sets the progress indicator and the button labels. Both paths end in
 * updateSendCodeEnability, so whether the send buttons are enabled depends on both streams at
 * once. Results go out under RESULT_REQUEST_KEY: a null cookie on back press, or the cookie and
 * token forwarded from verification.
 */
package com.belrelia.sdk.ui.content.auth.otp.phone

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.navArgs
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSOtpMode
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import com.belrelia.sdk.ui.content.auth.otp.OtpBaseFragment
import com.belrelia.sdk.ui.content.auth.otp.OtpBaseViewModel
import com.belrelia.sdk.ui.content.auth.otp.OtpBaseViewModel.ResendState
import com.belrelia.sdk.ui.content.auth.otp.verification.PhoneNumberOptions
import com.belrelia.sdk.ui.databinding.AxsOtpPhoneNumberBinding
import com.belrelia.sdk.ui.template.AXSBanner
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.auth.otp.RequestOtp
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PhoneNumberFragment : OtpBaseFragment<PhoneNumberViewModel, AxsOtpPhoneNumberBinding>() {


    // region Data

    companion object {
        /**
         * Callers listen on this request key and read the cookie and token entries below from the
         * same bundle.
         */
        const val RESULT_REQUEST_KEY = "com.belrelia.sdk.auth.otp.phoneNumber"
        const val RESULT_COOKIE_KEY = "com.belrelia.sdk.auth.otp.phone_number.cookie"
        const val RESULT_TOKEN_KEY = "com.belrelia.sdk.auth.otp.phone_number.token"

        /**
         * Country name code that the picker starts on before the user chooses one.
         */
        private const val COUNTRY_DEFAULT = "US"
    }

    private val args: PhoneNumberFragmentArgs by navArgs()

    /**
     * parametersOf is positional, so these four navigation arguments reach the view model in
     * exactly this order.
     */
    override val model: PhoneNumberViewModel by viewModel {
        parametersOf(
            args.token,
            args.loginHash,
            args.allowPhoneEditing,
            args.phoneNumber
        )
    }

    // endregion


    // region Configuration

    init {
        // Runs in init, so the layout and toolbar settings are in place before the base class
        // inflates the view.
        configureFragment {
            setLayout(R.layout.axs_otp_phone_number)
            setHomeIcon(R.drawable.axs_ic_toolbar_close)
            setToolbarVisible(true)
            setBotBarVisible(false)
        }
    }

    // endregion


    // region Logic

    private fun applyOtpMode(state: PhoneNumberViewModel.State) {
        // Chooses the text from the mode and the editing flag. The two non-editable cases put the
        // saved number into the string. Any other mode falls through to null.
        @Suppress("DEPRECATION")
        val description = when {
            state.mode == AXSOtpMode.VoiceCall && state.editingEnabled -> {
                getString(R.string.axs_otp_phone_number_description_call_editable)
            }
            state.mode == AXSOtpMode.VoiceCall && !state.editingEnabled -> {
                getString(R.string.axs_otp_phone_number_description_call_non_editable, state.savedNumber?.number)
            }
            state.mode == AXSOtpMode.TextMessage && state.editingEnabled -> {
                getString(R.string.axs_otp_phone_number_description_sms_editable)
            }
            state.mode == AXSOtpMode.TextMessage && !state.editingEnabled -> {
                getString(R.string.axs_otp_phone_number_description_sms_non_editable, state.savedNumber?.number)
            }
            else -> null
        }
        binding.axsOtpPhoneNumberExplanation.setText(description)

        // The send button matches the current mode and the switch button offers the other mode.
        // Invisible rather than gone keeps the layout from shifting when the mode changes.
        binding.axsOtpPhoneNumberSendViaCallBtn.makeVisibleOrInvisible(state.mode == AXSOtpMode.VoiceCall)
        binding.axsOtpPhoneNumberSendViaSmsBtn.makeVisibleOrInvisible(state.mode == AXSOtpMode.TextMessage)
        binding.axsOtpPhoneNumberSwitchToCallBtn.makeVisibleOrInvisible(state.mode == AXSOtpMode.TextMessage)
        binding.axsOtpPhoneNumberSwitchToSmsBtn.makeVisibleOrInvisible(state.mode == AXSOtpMode.VoiceCall)
    }

    private fun applyPhoneNumberState(state: PhoneNumberViewModel.State) {
        applyOtpMode(state)

        // Show/Hide phone number input and its country code picker.
        binding.axsOtpPhoneNumberInputGroup.makeVisibleOrGone(state.editingEnabled)

        // Re-apply the send buttons' enability.
        updateSendCodeEnability()

        // Show or hide the error banner.
        binding.axsOtpPhoneNumberBanner.apply {
            // Only the Error subtype of State shows the banner, with a generic message. Every
            // other state hides it.
            if (state is PhoneNumberViewModel.State.Error)
                reset()
                    .message(AXSBanner.Type.Warning, R.string.axs_app_unknown_error_action_close)
                    .icon(R.drawable.axs_ic_close)
                    .show()
            else
                hide()
        }
    }

    /**
     * Enabled only when a resend is Available and either the entered data is ready or editing is
     * off, since then the saved number is used. For example, with editing on, dataReady false and
     * resend Available, both buttons stay disabled.
     */
    private fun updateSendCodeEnability() {
        val enabled =
            model.resendState.value == OtpBaseViewModel.ResendState.Available
                    && (model.dataReady || !model.state.value.editingEnabled)
        binding.axsOtpPhoneNumberSendViaSmsBtn.isEnabled = enabled
        binding.axsOtpPhoneNumberSendViaCallBtn.isEnabled = enabled
    }

    /**
     * Loading shows the progress indicator in place of the buttons. Each state below sets both
     * labels and returns early. Any state not matched here leaves the labels as they were.
     */
    override fun applyResendState(state: ResendState) {
        binding.axsOtpPhoneNumberProgress.makeVisibleOrInvisible(state == ResendState.Loading
        )

        binding.axsOtpPhoneNumberButtons.makeVisibleOrInvisible(state != ResendState.Loading
        )

        updateSendCodeEnability()

        if (state == ResendState.Available) {
            binding.axsOtpPhoneNumberSendViaSmsBtn.text = getString(R.string.axs_otp_phone_number_sms_btn)
            binding.axsOtpPhoneNumberSendViaCallBtn.text = getString(R.string.axs_otp_phone_number_call_btn)
            return
        }

        if (state is ResendState.TemporaryBlocked) {
            // The remaining time is formatted into the label, so the text changes each time a new
            // TemporaryBlocked state arrives.
            binding.axsOtpPhoneNumberSendViaSmsBtn.text = getString(R.string.axs_otp_phone_number_sms_btn_temp_blocked_timed, state.timeUntilAvailable)
            binding.axsOtpPhoneNumberSendViaCallBtn.text = getString(R.string.axs_otp_phone_number_call_btn_temp_blocked_timed, state.timeUntilAvailable)
            return
        }

        if (state is ResendState.MaxAttemptsReached) {
            binding.axsOtpPhoneNumberSendViaSmsBtn.text = getString(R.string.axs_otp_phone_number_sms_btn_max_attempts_timed, state.timeUntilAvailable)
            binding.axsOtpPhoneNumberSendViaCallBtn.text = getString(R.string.axs_otp_phone_number_call_btn_max_attempts_timed, state.timeUntilAvailable)
            return
        }
    }

    override fun hideError() {
        binding.axsOtpPhoneNumberBanner.hide()
    }

    /**
     * A null cookie tells the caller the step was left without a code. Returning true marks the
     * back press as handled here.
     */
    override fun onBackPressed(): Boolean {
        setFragmentResult(RESULT_REQUEST_KEY, bundleOf(
            RESULT_COOKIE_KEY to null
        ))
        getNavController().navigateUp()
        return true
    }

    override fun onCodeSent(data: RequestOtp.Response, phoneNumber: OtpBaseViewModel.PhoneNumber) {
        super.onCodeSent(data, phoneNumber)

        // phoneId is null when no saved number exists. The resend count and MFA token come from
        // the send response so the verification screen can continue the same request.
        val options = PhoneNumberOptions(
            phoneNumber = phoneNumber.number,
            countryCode = phoneNumber.countryCode,
            phoneId = model.savedNumber?.id,
            codeResendsCount = data.resendsCount,
            loginHash = model.loginHash,
            mfaToken = data.mfaToken
        )

        // Passes the current mode so verification keeps the channel the user picked.
        getNavController().navigate(
            PhoneNumberFragmentDirections.actionAxsPhoneNumberToVerificationCode(
                model.token,
                args.type,
                model.state.value.mode,
                options
            )
        )
    }

    // endregion


    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.axsOtpPhoneNumberSwitchToCallBtn.setOnClickListener {
            model.switchOtpMode(AXSOtpMode.VoiceCall)
        }
        binding.axsOtpPhoneNumberSwitchToSmsBtn.setOnClickListener {
            model.switchOtpMode(AXSOtpMode.TextMessage)
        }

        // Both send buttons run the same call. The channel comes from the mode held in the model's
        // state, not from which button was tapped.
        binding.axsOtpPhoneNumberSendViaCallBtn.setOnClickListener {
            model.sendCode()
        }
        binding.axsOtpPhoneNumberSendViaSmsBtn.setOnClickListener {
            model.sendCode()
        }

        // Configure the Country code picker.
        binding.axsOtpCountryCodePicker.also { picker ->
            picker.setDefaultCountryUsingNameCode(COUNTRY_DEFAULT)
            // Tying the input to the picker lets the picker validate the number against the
            // selected country.
            picker.registerCarrierNumberEditText(binding.axsOtpPhoneNumberInput)

            picker.setOnCountryChangeListener {
                model.saveCountry(picker.selectedCountryCodeAsInt)
            }

            // An invalid number, or a null full number, is saved as an empty string, so the model
            // drops any number saved earlier.
            picker.setPhoneNumberValidityChangeListener { isValidNumber ->
                model.savePhone(
                    (if (isValidNumber)
                        picker.fullNumber
                    else
                        null) ?: ""
                )
            }

            // Set initial value
            model.saveCountry(picker.selectedCountryCodeAsInt)
        }

        // Observed with the view lifecycle owner, so updates stop once the view is destroyed.
        model.state.observe(viewLifecycleOwner) { applyPhoneNumberState(it) }

        // Forward the verification code result back to the caller.
        setFragmentResultListener("com.belrelia.sdk.auth.otp.verificationCode") { _, bundle ->
            val cookie = bundle.getString("com.belrelia.sdk.auth.otp.verificationCode.cookie")
            // The safe cast gives null when the token is missing or has another type. The caller
            // then gets a null token next to the cookie.
            val token = bundle.getSerializable("com.belrelia.sdk.auth.otp.verificationCode.token") as? AXSAccessToken

            // The payload reuses the same cookie and token keys as the back-press result.
            setFragmentResult(
                RESULT_REQUEST_KEY,
                bundleOf(
                    RESULT_COOKIE_KEY to cookie,
                    RESULT_TOKEN_KEY to token
                )
            )

            // Go back without going through onBackPressed.
            getNavController().navigateUp()
        }
    }

    /**
     * Attaches the generated binding to the view the base class has already inflated.
     */
    override fun bind(view: View): AxsOtpPhoneNumberBinding {
        return AxsOtpPhoneNumberBinding.bind(view)
    }

    /**
     * Shows the error's own message, or the generic text if there is none. Unlike the state-driven
     * banner, this one hides itself on a timer.
     */
    override fun showError(error: UseCase.Error?) {
        binding.axsOtpPhoneNumberBanner
            .reset()
            .message(
                AXSBanner.Type.Warning,
                error?.message ?: getString(R.string.axs_app_unknown_error_action_close)
            )
            .icon(R.drawable.axs_ic_close)
            .autoHide()
            .show()
    }

    // endregion

}
