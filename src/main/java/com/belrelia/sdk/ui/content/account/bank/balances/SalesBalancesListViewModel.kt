package com.belrelia.sdk.ui.content.account.bank.balances

import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.content.account.Account
import com.belrelia.sdk.usecases.user.bank.GetAccountBalance
import com.belrelia.sdk.usecases.user.flash.GetFlashUsersWithSalesBalances

/**
 * The sales balances of all the signed-in user's flash members (My Account's sales balance row
 * when there are several members, B1); null data when a balance could not be had.
 */
internal class SalesBalancesListViewModel(
    private val getFlashUsersWithSalesBalances: GetFlashUsersWithSalesBalances,
    private val getAccountBalance: GetAccountBalance
) : BaseViewModel() {

    val data = LoadableLiveData<List<Account.SalesBalance>>()

    init {
        reload()
    }

    fun reload() = data.load(scope) {
        getFlashUsersWithSalesBalances(GetFlashUsersWithSalesBalances.Request()).data?.users?.map { user ->
            Account.SalesBalance(user, getAccountBalance(GetAccountBalance.Request(user)).data?.balance ?: return@load null)
        }
    }
}
