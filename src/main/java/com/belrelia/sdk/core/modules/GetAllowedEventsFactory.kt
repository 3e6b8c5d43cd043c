/*
 * Builds a GetAllowedEvents for Koin from two dependencies in the scope.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.upcoming.GetAllowedEvents
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetAllowedEventsFactory : (Scope, ParametersHolder) -> GetAllowedEvents {
    /**
     * Both lookups follow the types of the named constructor parameters, so changing either
     * parameter's type changes which definition Koin must provide.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetAllowedEvents {
        return GetAllowedEvents(
            getCachedOrderHistory = scope.get(),
            isOrderCompletelyRefunded = scope.get()
        )
    }
}
