/*
 * Koin definition that wires GetSellerFees with two user lookups and a repository, all resolved
 * from the scope.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.selling.GetSellerFees
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSellerFeesDefinition : Function2<Scope, ParametersHolder, GetSellerFees> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetSellerFees {
        // Resolution throws if any of the three types is not registered in the scope.
        return GetSellerFees(
            getCurrentUserProfile = scope.get(),
            getDefaultFlashUser = scope.get(),
            repository = scope.get()
        )
    }
}
