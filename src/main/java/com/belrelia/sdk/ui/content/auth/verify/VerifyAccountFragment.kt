package com.belrelia.sdk.ui.content.auth.verify

import android.view.View
import android.os.Bundle
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import com.belrelia.sdk.ui.content.auth.base.AuthStepFragment
import com.belrelia.sdk.ui.databinding.AxsAuthVerifyAccountFragmentBinding
import com.belrelia.sdk.ui.template.AXSBanner
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The verify (migrate) account step of the auth graph (axs_verify_account_fragment; its class is not
 * in the sources, it is written from its model and the action that opens it): the model sends the
 * migration e-mail (U8); once the user followed it, the account is read again and the flow goes on.
 */
internal class VerifyAccountFragment : AuthStepFragment<AxsAuthVerifyAccountFragmentBinding>() {

    init {
        configureFragment {
            setLayout(R.layout.axs_auth_verify_account_fragment)
            setHomeIcon(R.drawable.axs_ic_toolbar_close)
            setToolbarVisible(true)
            setBotBarVisible(false)
        }
    }

    private val model: VerifyAccountViewModel by viewModel()

    override val authStepViewModel get() = model

    override fun bind(view: View) = AxsAuthVerifyAccountFragmentBinding.bind(view)

    override fun onHomePressed(): Boolean = onBackPressed()

    override fun onBackPressed(): Boolean {
        navigateBackToAuthStart()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.axsVerifyAccountResendBtn.setOnClickListener { model.sendEmail() }
        binding.axsVerifyAccountContinueBtn.setOnClickListener { model.reloadAccount() }

        model.emailSendingState.observe(viewLifecycleOwner) {
            binding.axsVerifyAccountResendBtn.isEnabled = !it.isLoading
            if (it.isLoading || it.data == null) return@observe
            binding.axsVerifyAccountBanner.reset()
                .message(
                    if (it.data == true) AXSBanner.Type.Info else AXSBanner.Type.Warning,
                    if (it.data == true) R.string.axs_verify_account_email_sent else R.string.axs_app_unknown_error_action_close
                )
                .show()
        }

        // observeLater: the banner is for a check that the user asked for, not for the initial state.
        model.loader.observeLater(viewLifecycleOwner) {
            binding.axsVerifyAccountProgress.makeVisibleOrInvisible(it.isLoading)
            binding.axsVerifyAccountContinueBtn.isEnabled = !it.isLoading
            if (it.isLoading) return@observeLater
            // Only an account that is now linked comes back; otherwise it is still waiting.
            it.data?.let { result -> model.processAuthResult(result) }
                ?: binding.axsVerifyAccountBanner.reset()
                    .message(AXSBanner.Type.Warning, R.string.axs_verify_account_not_verified)
                    .autoHide()
                    .show()
        }
    }
}
