/*
 * Koin definition that ignores its parameters and builds a new PlusIdDetailsViewModel. The scope
 * resolves authFlow by the constructor parameter's declared type.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.auth.plusid.PlusIdDetailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlusIdDetailsViewModelDefinition : Function2<Scope, ParametersHolder, PlusIdDetailsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PlusIdDetailsViewModel {
        return PlusIdDetailsViewModel(
            authFlow = scope.get(),
        )
    }
}
