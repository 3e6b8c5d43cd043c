/*
 * Koin definition that creates PatchTicketsById with one dependency taken from the scope.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.PatchTicketsById
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PatchTicketsByIdDefinition : Function2<Scope, ParametersHolder, PatchTicketsById> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PatchTicketsById {
        // Parameters passed at injection time are ignored.
        return PatchTicketsById(scope.get())
    }
}
