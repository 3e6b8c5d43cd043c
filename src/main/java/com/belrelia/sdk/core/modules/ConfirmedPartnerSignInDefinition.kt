/*
 * Koin definition creating ConfirmedPartnerSignIn with an authRepository and a reloadProfile
 * dependency, both looked up in the active scope by their constructor parameter types.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.auth.ConfirmedPartnerSignIn
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfirmedPartnerSignInDefinition : (Scope, ParametersHolder) -> ConfirmedPartnerSignIn {
    override fun invoke(scope: Scope, holder: ParametersHolder) = ConfirmedPartnerSignIn(
        authRepository = scope.get(),
        reloadProfile = scope.get(),
    )
}
