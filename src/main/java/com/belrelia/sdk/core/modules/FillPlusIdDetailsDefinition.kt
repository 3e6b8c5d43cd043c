/*
 * Koin definition for FillPlusIdDetails; its repository, parseOAuth and getCurrentRegion arguments
 * are each resolved from the scope by their declared types when the definition runs.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.auth.social.plusid.FillPlusIdDetails
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FillPlusIdDetailsDefinition : (Scope, ParametersHolder) -> FillPlusIdDetails {
    override fun invoke(scope: Scope, holder: ParametersHolder) = FillPlusIdDetails(
        repository = scope.get(),
        parseOAuth = scope.get(),
        getCurrentRegion = scope.get(),
    )
}
