package com.belrelia.sdk.ui.content.auth.unverified

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.fragment.navArgs
import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.databinding.AxsAuthUnverifiedEmailFragmentBinding
import com.belrelia.sdk.ui.template.AXSBanner
import com.belrelia.sdk.usecases.user.auth.AuthFlow
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The unverified e-mail screen (axs_unverified_account_fragment; its class is not in the sources, it
 * is written from its model and the actions that open it): the verification e-mail is sent (U7), the
 * account's status is polled (U6) until the e-mail (or, for device recognition, the device) is
 * verified, then the screen closes and tells the account settings (their result "mfa.email"). With
 * signOutOnClose, closing it unverified tells them so, and they sign the user out.
 */
class UnverifiedEmailFragment : BaseFragment<AxsAuthUnverifiedEmailFragmentBinding>() {

    private val args: UnverifiedEmailFragmentArgs by navArgs()

    private val authFlow: AuthFlow by inject()

    /**
     * Parameter order as UnverifiedEmailViewModelDefinition reads it: state, token, login hash, device
     * recognition. The auth graph's step passes no token: the sign-in's own (token or login hash) is used.
     */
    private val model: UnverifiedEmailViewModel by viewModel {
        val signInToken = authFlow.state.accessToken
        parametersOf(
            SavedStateHandle(),
            args.token ?: (signInToken as? AXSTempToken.AccessToken)?.token,
            (signInToken as? AXSTempToken.LoginHash)?.loginHash,
            args.isForDeviceRecognition
        )
    }

    private val pollNext = Runnable { model.loadEmailVerificationState() }

    init {
        configureFragment {
            setLayout(R.layout.axs_auth_unverified_email_fragment)
            setHomeIcon(R.drawable.axs_ic_toolbar_close)
            setToolbarVisible(true)
            setBotBarVisible(false)
        }
    }

    override fun bind(view: View) = AxsAuthUnverifiedEmailFragmentBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.axsUnverifiedEmailResendBtn.setOnClickListener { model.resendEmail() }
        binding.axsUnverifiedEmailCheckBtn.setOnClickListener { model.continueLoadingEmailVerificationState() }

        model.emailSendingLoader.observe(viewLifecycleOwner) {
            binding.axsUnverifiedEmailProgress.makeVisibleOrInvisible(it.isLoading)
            binding.axsUnverifiedEmailResendBtn.isEnabled = !it.isLoading
            val message = when (it.data) {
                UnverifiedEmailViewModel.ResendEmailResult.EmailSent -> R.string.axs_unverified_email_sent
                UnverifiedEmailViewModel.ResendEmailResult.SecondEmailSent,
                UnverifiedEmailViewModel.ResendEmailResult.ThirdEmailSent -> R.string.axs_unverified_email_sent_again
                UnverifiedEmailViewModel.ResendEmailResult.MaxResendAttemptsReached -> R.string.axs_unverified_email_max_resends
                UnverifiedEmailViewModel.ResendEmailResult.Error -> R.string.axs_app_unknown_error_action_close
                null -> return@observe
            }
            val type = if (it.data == UnverifiedEmailViewModel.ResendEmailResult.Error) AXSBanner.Type.Warning else AXSBanner.Type.Info
            binding.axsUnverifiedEmailBanner.reset().message(type, message).show()
            if (!it.isLoading) model.loadEmailVerificationState()
        }

        model.accountLoader.observe(viewLifecycleOwner) {
            if (it.isLoading) return@observe
            val validation = it.data?.data?.validation
            val verified = if (args.isForDeviceRecognition) validation?.deviceVerified else validation?.emailVerified
            if (verified == true) {
                setFragmentResult(RESULT_REQUEST_KEY, bundleOf(RESULT_IS_VERIFIED_KEY to true))
                getNavController().navigateUp()
                return@observe
            }
            // Not verified yet: the status is read again in a while, as long as polling goes on.
            view.removeCallbacks(pollNext)
            if (model.hasFirstEmailSent && model.pollingEnabled) view.postDelayed(pollNext, POLL_INTERVAL)
        }

        model.maxAccountLoadAttemptsReached.observe(viewLifecycleOwner) {
            binding.axsUnverifiedEmailCheckBtn.makeVisibleOrGone(it)
        }

        // The first e-mail goes out when the screen first opens.
        if (!model.hasFirstEmailSent && savedInstanceState == null) model.resendEmail()
    }

    override fun onDestroyView() {
        view?.removeCallbacks(pollNext)
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        // Closed unverified: the account settings sign the user out.
        if (args.signOutOnClose) setFragmentResult(RESULT_REQUEST_KEY, bundleOf(RESULT_IS_VERIFIED_KEY to false))
        getNavController().navigateUp()
        return true
    }

    override fun onHomePressed(): Boolean = onBackPressed()

    companion object {
        // The account settings listen for the outcome under these.
        const val RESULT_REQUEST_KEY = "com.belrelia.sdk.auth.mfa.email"
        const val RESULT_IS_VERIFIED_KEY = "com.belrelia.sdk.auth.mfa.email.is_verified"

        private const val POLL_INTERVAL = 5_000L
    }
}
