package com.belrelia.sdk.ui.content.auth.gdpr

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.content.auth.base.AuthStepViewModel
import com.belrelia.sdk.usecases.user.auth.AuthFlow

/** The marketing consent step of the auth flow: saves the user's answer (P1), then the flow goes on. */
internal class GdprViewModel(
    override val authFlow: AuthFlow
) : AuthStepViewModel() {

    val loader = LoadableLiveData<AuthFlow.RequirementResult>(null)

    fun save(accepted: Boolean) {
        loader.load(scope) {
            updateRequirement(AXSAuthRequirement.MarketingConsent) { setMarketingConsent(accepted) }
        }
    }
}
