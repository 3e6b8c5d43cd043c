/*
 * Builds an AddMfaRequirements for Koin; the constructor takes no arguments, so nothing is
 * resolved from the scope and each invoke returns a new instance.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.auth.response.AddMfaRequirements
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The function type matches Koin's definition shape, a Scope receiver plus ParametersHolder, so
 * this object fits where a definition lambda is expected.
 */
internal object AddMfaRequirementsFactory : (Scope, ParametersHolder) -> AddMfaRequirements {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AddMfaRequirements {
        return AddMfaRequirements()
    }

}
