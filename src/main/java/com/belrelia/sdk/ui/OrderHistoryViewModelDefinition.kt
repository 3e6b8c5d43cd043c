/*
 * Builds an OrderHistoryViewModel as a Koin definition, supplying the GetOrderHistory use case
 * from the scope.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.account.orders.OrderHistoryViewModel
import com.belrelia.sdk.usecases.user.tickets.GetOrderHistory

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OrderHistoryViewModelDefinition :
    Function2<Scope, ParametersHolder, OrderHistoryViewModel> {

    /**
     * Ignores injection parameters, since the view model depends only on the scope.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): OrderHistoryViewModel {
        return OrderHistoryViewModel(
            scope.get<GetOrderHistory>()
        )
    }

}
