/*
 * Koin definition that builds GetOrderHistory from two scope-resolved dependencies and does not
 * use call-site parameters.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.GetOrderHistory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetOrderHistoryDefinition : Function2<Scope, ParametersHolder, GetOrderHistory> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetOrderHistory {
        // These are positional arguments, so the slot order decides which type each get()
        // resolves.
        return GetOrderHistory(scope.get(), scope.get())
    }
}
