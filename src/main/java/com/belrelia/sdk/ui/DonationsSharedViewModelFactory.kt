/*
 * Creates a DonationsSharedViewModel for Koin.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.tickets.details.donations.DonationsSharedViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DonationsSharedViewModelFactory : (Scope, ParametersHolder) -> DonationsSharedViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DonationsSharedViewModel {
        // The view model takes no constructor arguments, so the scope and parameters are not used
        // and each call returns a new instance.
        return DonationsSharedViewModel()
    }
}
