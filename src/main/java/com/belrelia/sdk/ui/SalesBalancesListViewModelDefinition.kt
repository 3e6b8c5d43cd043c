/*
 * Builds a SalesBalancesListViewModel as a Koin definition from two use cases resolved in the
 * scope.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.account.bank.balances.SalesBalancesListViewModel
import com.belrelia.sdk.usecases.user.bank.GetAccountBalance
import com.belrelia.sdk.usecases.user.flash.GetFlashUsersWithSalesBalances

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SalesBalancesListViewModelDefinition :
    Function2<Scope, ParametersHolder, SalesBalancesListViewModel> {

    override fun invoke(scope: Scope, it: ParametersHolder): SalesBalancesListViewModel {
        // Arguments are positional: GetFlashUsersWithSalesBalances comes first, then
        // GetAccountBalance; injection parameters are not read.
        return SalesBalancesListViewModel(
            scope.get<GetFlashUsersWithSalesBalances>(),
            scope.get<GetAccountBalance>()
        )
    }

}
