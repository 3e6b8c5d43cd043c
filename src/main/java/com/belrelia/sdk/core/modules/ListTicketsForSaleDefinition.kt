/*
 * Koin definition that builds ListTicketsForSale from four scope-resolved collaborators, including
 * seller attributes and both ticket and order-history patchers.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.selling.ListTicketsForSale
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ListTicketsForSaleDefinition : Function2<Scope, ParametersHolder, ListTicketsForSale> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ListTicketsForSale {
        // Nothing is read from parametersHolder, so every input comes from the scope.
        return ListTicketsForSale(
            getSellerAttributes = scope.get(),
            patchTickets = scope.get(),
            patchOrderHistory = scope.get(),
            repository = scope.get()
        )
    }
}
