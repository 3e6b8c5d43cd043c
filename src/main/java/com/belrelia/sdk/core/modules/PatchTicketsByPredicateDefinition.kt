/*
 * Koin definition that creates PatchTicketsByPredicate around a single scope-resolved dependency.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.PatchTicketsByPredicate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PatchTicketsByPredicateDefinition : Function2<Scope, ParametersHolder, PatchTicketsByPredicate> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PatchTicketsByPredicate {
        // This fails at resolution time if that dependency type has no registration.
        return PatchTicketsByPredicate(scope.get())
    }
}
