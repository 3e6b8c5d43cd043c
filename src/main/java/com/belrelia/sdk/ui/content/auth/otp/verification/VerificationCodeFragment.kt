/*
 * Shows the verification code screen. It writes out the number the code went to, hands the typed
 * code to VerificationCodeViewModel.submitCode, and on a successful check posts the returned
 * cookie as fragment results before leaving. Its arguments come from navArgs and are passed into
 * the Koin-built model. The model's verifying and verification live data drive the progress
 * indicator, the submit button and the outcome. The resend button and the error banner are updated
 * through this class's applyResendState, showError and hideError overrides of OtpBaseFragment.
 */
package com.belrelia.sdk.ui.content.auth.otp.verification

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import com.belrelia.sdk.models.AXSOtpMode
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.content.auth.otp.OtpBaseFragment
import com.belrelia.sdk.ui.content.auth.otp.OtpBaseViewModel
import com.belrelia.sdk.ui.content.auth.otp.OtpBaseViewModel.ResendState
import com.belrelia.sdk.ui.databinding.AxsOtpVerificationCodeBinding
import com.belrelia.sdk.ui.template.AXSBanner
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.auth.otp.RequestOtp
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The verification code screen (axs_verification_code_fragment), which the phone number screen opens
 * once a code is sent: the code is typed and checked (U5); another code may be asked for. Written
 * from its callers: the phone number screen's action and the results that it and the OTP-protected
 * screens listen for.
 */
internal class VerificationCodeFragment : OtpBaseFragment<VerificationCodeViewModel, AxsOtpVerificationCodeBinding>() {

    companion object {
        /**
         * A listener for this key gets the cookie and the token of a successful check together in
         * one bundle.
         */
        const val RESULT_REQUEST_KEY = "com.belrelia.sdk.auth.otp.verificationCode"
        const val RESULT_COOKIE_KEY = "com.belrelia.sdk.auth.otp.verificationCode.cookie"
        const val RESULT_TOKEN_KEY = "com.belrelia.sdk.auth.otp.verificationCode.token"

        // The OTP-protected screens (account settings, ticket details) wait for the cookie under these.
        private const val PROTECTED_ACTION_REQUEST_KEY = "com.belrelia.sdk.auth.otp.protected_action"
        private const val PROTECTED_ACTION_COOKIE_KEY = "com.belrelia.sdk.auth.otp.protected_action.cookie"
    }

    private val args: VerificationCodeFragmentArgs by navArgs()

    /** Parameter order as VerificationCodeViewModelDefinition reads it: type, token, mode, options. */
    override val model: VerificationCodeViewModel by viewModel {
        parametersOf(args.type, args.token, args.mode, args.options)
    }

    init {
        configureFragment {
            setLayout(R.layout.axs_otp_verification_code)
            setToolbarVisible(true)
            setBotBarVisible(false)
        }
    }

    override fun bind(view: View): AxsOtpVerificationCodeBinding = AxsOtpVerificationCodeBinding.bind(view)

    override fun applyResendState(state: ResendState) {
        // The button is enabled only in the Available state. A TemporaryBlocked or
        // MaxAttemptsReached state formats its timeUntilAvailable into its own timed label, and
        // any other state shows the plain resend label.
        binding.axsOtpVerificationCodeResendBtn.isEnabled = state == ResendState.Available
        binding.axsOtpVerificationCodeResendBtn.text = when (state) {
            is ResendState.TemporaryBlocked -> getString(R.string.axs_otp_verification_code_resend_btn_timed, state.timeUntilAvailable)
            is ResendState.MaxAttemptsReached -> getString(R.string.axs_otp_phone_number_sms_btn_max_attempts_timed, state.timeUntilAvailable)
            else -> getString(R.string.axs_otp_verification_code_resend_btn)
        }
    }

    override fun hideError() {
        binding.axsOtpVerificationCodeBanner.hide()
    }

    /**
     * reset clears whatever an earlier message left on the banner. A null error, or one whose
     * message is null, falls back to the generic close-action text, and the banner hides itself
     * afterwards.
     */
    override fun showError(error: UseCase.Error?) {
        binding.axsOtpVerificationCodeBanner
            .reset()
            .message(AXSBanner.Type.Warning, error?.message ?: getString(R.string.axs_app_unknown_error_action_close))
            .icon(R.drawable.axs_ic_close)
            .autoHide()
            .show()
    }

    /**
     * Runs the base handling first, then keeps the new code's mfaToken so that the next submitCode
     * sends it instead of the token from the phone options.
     */
    override fun onCodeSent(data: RequestOtp.Response, phoneNumber: OtpBaseViewModel.PhoneNumber) {
        super.onCodeSent(data, phoneNumber)
        model.mfaToken = data.mfaToken
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val options = model.phoneNumberOptions
        // The number reads "+", the country code, a space, then the number; for example, country
        // code 1 and number 5550100 give "+1 5550100". VoiceCall mode picks the call wording, and
        // any other mode picks the SMS one.
        binding.axsOtpVerificationCodeExplanation.text = getString(
            if (model.otpMode == AXSOtpMode.VoiceCall) R.string.axs_otp_verification_code_description_call
            else R.string.axs_otp_verification_code_description_sms,
            "+${options.countryCode} ${options.phoneNumber}"
        )

        binding.axsOtpVerificationCodeSubmitBtn.setOnClickListener {
            // A null field text becomes an empty string, which submitCode ignores as blank; it
            // also ignores taps while a check is already running.
            model.submitCode(binding.axsOtpVerificationCodeInput.text?.toString().orEmpty())
        }
        binding.axsOtpVerificationCodeResendBtn.setOnClickListener { model.sendCode() }

        model.verifying.observe(viewLifecycleOwner) {
            binding.axsOtpVerificationCodeProgress.makeVisibleOrInvisible(it)
            binding.axsOtpVerificationCodeSubmitBtn.isEnabled = !it
        }
        model.verification.observe(viewLifecycleOwner) { result ->
            if (result == null) return@observe
            // Cleared at once so that a result already handled is not acted on again when the
            // observer is handed the same value again, such as after the view is recreated.
            model.verification.value = null
            val response = result.data
            // A result without data is a failed check: the banner shows its error and the screen
            // stays open for another try.
            if (response == null) {
                showError(result.error)
                return@observe
            }
            setFragmentResult(RESULT_REQUEST_KEY, bundleOf(RESULT_COOKIE_KEY to response.cookie, RESULT_TOKEN_KEY to response.token))
            // The same cookie also goes out under the protected-action key, so both kinds of
            // listener learn of the success; both results are set before navigateUp leaves the
            // screen.
            setFragmentResult(PROTECTED_ACTION_REQUEST_KEY, bundleOf(PROTECTED_ACTION_COOKIE_KEY to response.cookie))
            getNavController().navigateUp()
        }
    }
}
