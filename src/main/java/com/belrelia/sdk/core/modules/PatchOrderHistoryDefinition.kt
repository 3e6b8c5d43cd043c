/*
 * Koin definition that assembles PatchOrderHistory from a cached-history reader, a history store
 * and an order lookup.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.PatchOrderHistory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PatchOrderHistoryDefinition : Function2<Scope, ParametersHolder, PatchOrderHistory> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PatchOrderHistory {
        // Each argument is matched by name, and its type drives the scope lookup.
        return PatchOrderHistory(
            getCachedOrderHistory = scope.get(),
            storeOrderHistory = scope.get(),
            findOrderById = scope.get()
        )
    }
}
