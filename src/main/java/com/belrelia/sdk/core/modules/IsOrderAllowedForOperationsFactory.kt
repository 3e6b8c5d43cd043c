/*
 * Builds an IsOrderAllowedForOperations for Koin from two dependencies in the scope.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.IsOrderAllowedForOperations
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object IsOrderAllowedForOperationsFactory : (Scope, ParametersHolder) -> IsOrderAllowedForOperations {
    /**
     * These are the same two types that IsOrderBarcodeEnabled receives, so both checks depend on
     * identical Koin definitions.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        IsOrderAllowedForOperations(
            doesOrderHaveNotRefundedTickets = scope.get(),
            getMostImportantRefund = scope.get()
        )
}
