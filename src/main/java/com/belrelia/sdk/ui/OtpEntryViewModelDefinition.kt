/*
 * Koin definition that takes no injected parameters and builds a new OtpEntryViewModel around the
 * AuthFlow resolved from the scope. Resolution throws if no AuthFlow is bound.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.auth.otp.entry.OtpEntryViewModel
import com.belrelia.sdk.usecases.user.auth.AuthFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OtpEntryViewModelDefinition :
    Function2<Scope, ParametersHolder, OtpEntryViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OtpEntryViewModel {
        val authFlow: AuthFlow = scope.get()
        return OtpEntryViewModel(
            authFlow = authFlow,
        )
    }
}
