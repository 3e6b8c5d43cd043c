/*
 * Koin definition that takes no injected parameters and builds a new VerifyAccountViewModel around
 * the AuthFlow the scope returns. Each request yields a fresh view model.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.auth.verify.VerifyAccountViewModel
import com.belrelia.sdk.usecases.user.auth.AuthFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VerifyAccountViewModelDefinition :
    Function2<Scope, ParametersHolder, VerifyAccountViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VerifyAccountViewModel {
        val authFlow: AuthFlow = scope.get()
        return VerifyAccountViewModel(
            authFlow = authFlow,
        )
    }
}
