/*
 * Shows the partner sign-in step of the auth flow, with its view model supplied by Koin. Back, the
 * toolbar home icon (set up as a close icon) and the screen's single button all take the same
 * exit. That exit drops the CorrectEmail requirement from the shared auth flow and then ends the
 * flow.
 */
package com.belrelia.sdk.ui.content.auth.partner

import android.os.Bundle
import android.view.View
import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.content.auth.base.AuthStepFragment
import com.belrelia.sdk.ui.databinding.AxsAuthPartnerSignInFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PartnerSignInFragment : AuthStepFragment<AxsAuthPartnerSignInFragmentBinding>() {

    init {
        // Set in init so the settings are in place before the base class builds the view; the
        // bottom bar is hidden.
        configureFragment {
            botBarVisible = false
            layout = R.layout.axs_auth_partner_sign_in_fragment
            homeIcon = R.drawable.axs_ic_toolbar_close
        }
    }

    private val model: PartnerSignInViewModel by viewModel()

    override val authStepViewModel: PartnerSignInViewModel
        get() = model

    override fun onBackPressed(): Boolean {
        // The requirement is removed before the flow is finished, so the flow no longer holds
        // CorrectEmail when it closes.
        model.authFlow.removeRequirement(AXSAuthRequirement.CorrectEmail)
        finishAuthFlow()
        // Returning true marks the back press as handled.
        return true
    }

    override fun onHomePressed(): Boolean = onBackPressed()

    override fun bind(view: View) = AxsAuthPartnerSignInFragmentBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.axsPartnerSignInBtn.setOnClickListener { onBackPressed() }
    }
}
