/*
 * Koin definition that creates PatchTickets from one dependency resolved in the scope.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.PatchTickets
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PatchTicketsDefinition : Function2<Scope, ParametersHolder, PatchTickets> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PatchTickets {
        // The parameters holder plays no part here.
        return PatchTickets(scope.get())
    }
}
