/*
 * Koin definition that assembles RecallMobileIdTickets from the user-profile lookup, the ticket
 * and order-history patchers, and a repository.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.mobileid.RecallMobileIdTickets
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecallMobileIdTicketsDefinition : Function2<Scope, ParametersHolder, RecallMobileIdTickets> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RecallMobileIdTickets {
        // It takes the same four collaborators as RetractListing, and all of them come from the
        // scope rather than from call-site parameters.
        return RecallMobileIdTickets(
            getCurrentUserProfile = scope.get(),
            patchTickets = scope.get(),
            patchOrderHistory = scope.get(),
            repository = scope.get()
        )
    }
}
