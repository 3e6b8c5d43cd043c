/*
 * Builds a ShareETickets for Koin, resolving the same four dependency slots as ConvertToDigital
 * from the scope.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.etickets.ShareETickets
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShareETicketsFactory : (Scope, ParametersHolder) -> ShareETickets {
    /**
     * Each scope.get() resolves the type of the named constructor parameter it fills.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ShareETickets(
            getCurrentUserProfile = scope.get(),
            patchTickets = scope.get(),
            patchOrderHistory = scope.get(),
            repository = scope.get()
        )
}
