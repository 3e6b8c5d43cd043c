/*
 * Koin definition for the CheckPlusIdStatus use case, wiring its authRepository, parseOAuth and
 * currentRegion collaborators from the scope, each resolved by its constructor parameter's type.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.auth.social.plusid.CheckPlusIdStatus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CheckPlusIdStatusDefinition : (Scope, ParametersHolder) -> CheckPlusIdStatus {
    override fun invoke(scope: Scope, holder: ParametersHolder) = CheckPlusIdStatus(
        authRepository = scope.get(),
        parseOAuth = scope.get(),
        currentRegion = scope.get(),
    )
}
