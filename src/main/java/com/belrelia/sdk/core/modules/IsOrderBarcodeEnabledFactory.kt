/*
 * Creates an IsOrderBarcodeEnabled from the scope, supplying doesOrderHaveNotRefundedTickets and
 * getMostImportantRefund, each resolved by the type of its named constructor parameter.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.IsOrderBarcodeEnabled
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object IsOrderBarcodeEnabledFactory : (Scope, ParametersHolder) -> IsOrderBarcodeEnabled {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        IsOrderBarcodeEnabled(
            doesOrderHaveNotRefundedTickets = scope.get(),
            getMostImportantRefund = scope.get()
        )
}
