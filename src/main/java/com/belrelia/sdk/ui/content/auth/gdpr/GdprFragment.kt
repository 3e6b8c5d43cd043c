package com.belrelia.sdk.ui.content.auth.gdpr

import android.os.Bundle
import android.view.View
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import com.belrelia.sdk.ui.content.auth.base.AuthStepFragment
import com.belrelia.sdk.ui.databinding.AxsAuthGdprFragmentBinding
import com.belrelia.sdk.ui.template.AXSBanner
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The marketing consent step of the auth graph (axs_gdpr_fragment), as the Compose consent screen asks for it: a box
 * to tick or leave, and a button that saves the answer; the flow then goes on to its next requirement or finishes.
 */
internal class GdprFragment : AuthStepFragment<AxsAuthGdprFragmentBinding>() {

    init {
        configureFragment {
            setLayout(R.layout.axs_auth_gdpr_fragment)
            setTitle(R.string.axs_gdpr_agreement_title)
            setHomeIcon(R.drawable.axs_ic_toolbar_close)
            setToolbarVisible(true)
            setBotBarVisible(false)
        }
    }

    private val model: GdprViewModel by viewModel()

    override val authStepViewModel get() = model

    override fun bind(view: View) = AxsAuthGdprFragmentBinding.bind(view)

    override fun onHomePressed(): Boolean = onBackPressed()

    override fun onBackPressed(): Boolean {
        navigateBackToAuthStart()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.axsGdprSaveBtn.setOnClickListener { model.save(binding.axsGdprConsent.isChecked) }

        model.loader.observeLater(viewLifecycleOwner) {
            binding.axsGdprProgress.makeVisibleOrInvisible(it.isLoading)
            binding.axsGdprSaveBtn.isEnabled = !it.isLoading
            val result = it.data ?: return@observeLater
            if (it.isLoading) return@observeLater
            if (result.requirementCompleted) model.processAuthResult(result.result)
            else binding.axsGdprBanner.reset()
                .message(AXSBanner.Type.Warning, R.string.axs_app_unknown_error_action_close)
                .autoHide()
                .show()
        }
    }
}
