/*
 * Koin definition that ignores its parameters and builds a new SignInViewModel. Each of the three
 * scope.get calls infers the type to resolve from the matching constructor parameter.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.auth.signin.SignInViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SignInViewModelDefinition : Function2<Scope, ParametersHolder, SignInViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SignInViewModel {
        return SignInViewModel(
            authFlow = scope.get(),
            getCurrentRegion = scope.get(),
            config = scope.get(),
        )
    }
}
