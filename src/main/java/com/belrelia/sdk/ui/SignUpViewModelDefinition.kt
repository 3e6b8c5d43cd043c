/*
 * Koin definition that ignores its parameters and builds a new SignUpViewModel. All five
 * constructor arguments are resolved from the scope by their declared types, and any unbound type
 * makes construction throw before the view model exists.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.auth.signup.SignUpViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SignUpViewModelDefinition : Function2<Scope, ParametersHolder, SignUpViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SignUpViewModel {
        return SignUpViewModel(
            authFlow = scope.get(),
            getCurrentRegion = scope.get(),
            emailDomainProvider = scope.get(),
            getSupportedLocales = scope.get(),
            isMarketingConsentSupported = scope.get(),
        )
    }
}
