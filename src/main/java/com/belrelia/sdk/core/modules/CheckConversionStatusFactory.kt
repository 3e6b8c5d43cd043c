/*
 * Builds a CheckConversionStatus for Koin, resolving the current-profile use case and the
 * repository from the given scope each time invoke is called.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.etickets.conversion.CheckConversionStatus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CheckConversionStatusFactory : (Scope, ParametersHolder) -> CheckConversionStatus {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        CheckConversionStatus(
            getCurrentUserProfile = scope.get(),
            repository = scope.get()
        )
}
