/*
 * Koin definition that assembles RetractListing from the current-user-profile lookup, both
 * patchers and a repository.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.selling.RetractListing
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RetractListingDefinition : Function2<Scope, ParametersHolder, RetractListing> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RetractListing {
        // A missing registration for any of the named dependencies makes this invoke throw.
        return RetractListing(
            getCurrentUserProfile = scope.get(),
            patchTickets = scope.get(),
            patchOrderHistory = scope.get(),
            repository = scope.get()
        )
    }
}
