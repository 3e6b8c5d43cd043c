/*
 * Builds an AppViewModel for Koin by taking its data loader and SDK instances from the resolving
 * scope.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.base.data.models.AppViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AppViewModelFactory : (Scope, ParametersHolder) -> AppViewModel {
    /**
     * The parameters are ignored, and each scope.get() resolves the type of its constructor
     * argument.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppViewModel {
        return AppViewModel(
            dataLoader = scope.get(),
            sdk = scope.get(),
        )
    }
}
