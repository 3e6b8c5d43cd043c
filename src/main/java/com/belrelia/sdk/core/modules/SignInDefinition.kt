/*
 * Koin definition assembling the SignIn use case from four scope lookups (authRepository,
 * processAuthResponse, errorTracker and analyticsProvider), each matched by its constructor
 * parameter type.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.auth.SignIn
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SignInDefinition : (Scope, ParametersHolder) -> SignIn {
    override fun invoke(scope: Scope, holder: ParametersHolder) = SignIn(
        authRepository = scope.get(),
        processAuthResponse = scope.get(),
        errorTracker = scope.get(),
        analyticsProvider = scope.get()
    )
}
