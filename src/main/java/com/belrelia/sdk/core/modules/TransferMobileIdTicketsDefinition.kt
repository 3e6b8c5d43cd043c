/*
 * Koin definition that assembles TransferMobileIdTickets, which beyond the profile lookup,
 * patchers and repository used by RecallMobileIdTickets also needs a transfer-permission check.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.mobileid.TransferMobileIdTickets
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TransferMobileIdTicketsDefinition : Function2<Scope, ParametersHolder, TransferMobileIdTickets> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TransferMobileIdTickets {
        // Each of the five named arguments is resolved by type from the scope, in the listed
        // order.
        return TransferMobileIdTickets(
            getCurrentUserProfile = scope.get(),
            patchTickets = scope.get(),
            patchOrderHistory = scope.get(),
            isTransferAllowedForUser = scope.get(),
            repository = scope.get()
        )
    }
}
