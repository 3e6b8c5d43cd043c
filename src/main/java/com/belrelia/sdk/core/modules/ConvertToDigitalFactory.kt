/*
 * Assembles a ConvertToDigital for Koin from four dependencies taken from the scope, with a new
 * instance built on every invoke call.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.etickets.conversion.ConvertToDigital
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConvertToDigitalFactory : (Scope, ParametersHolder) -> ConvertToDigital {
    /**
     * Each scope.get() resolves the type of the constructor parameter it fills, and Koin throws if
     * any of them has no definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ConvertToDigital(
            getCurrentUserProfile = scope.get(),
            patchTickets = scope.get(),
            patchOrderHistory = scope.get(),
            repository = scope.get()
        )
}
