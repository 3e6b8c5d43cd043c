package com.belrelia.sdk.resale

import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.account.AXSAccount
import com.belrelia.sdk.auth.AXSAuth
import com.belrelia.sdk.resale.analytics.ResaleAnalytics
import com.belrelia.sdk.resale.navigation.SalesBalanceNavigation
import com.belrelia.sdk.resale.ui.balance.SalesBalanceViewModel
import com.belrelia.sdk.resale.ui.balance.transfer.TransferBalanceViewModel
import com.belrelia.sdk.ui.AXSSdkUI
import com.belrelia.sdk.ui.AxsSdkUIPlugin
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationTarget
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The resale plugin's bindings: the sales balances (the bank plugin's balances, the 1099 plugin's
 * form status) and the transfer of a member's balance to one of its bank accounts, for the member,
 * region and balance of the route (in that order).
 */
internal val resaleModule = module {
    single { ResaleAnalytics(get()) }
    viewModel { SalesBalanceViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { (memberId: Long, regionId: String, balance: Double) ->
        TransferBalanceViewModel(balance, memberId, regionId, get(), get(), get(), get(), get())
    }
}

/**
 * The resale plugin's graph ("resale"): the sales balances ([salesBalance]), where it starts.
 */
class ResaleNavigation(parentRoute: String? = null) : AxsNavigationGraph(parentRoute) {

    override val root: String = "resale"

    val salesBalance: SalesBalanceNavigation = nestedGraph { SalesBalanceNavigation(it) }

    override val startDestination: AxsNavigationTarget = salesBalance.startDestination

    override val targets: List<AxsNavigationTarget> = emptyList()

    override val nestedGraphs: List<AxsNavigationGraph> = listOf(salesBalance)
}

/**
 * The resale plugin (written from its callers: `AXSSdk.resale` and its `navigation.salesBalance`):
 * the signed-in user's sales balances and their transfer to a bank account. It needs the auth plugin
 * (the signed-in user, the OTP step of a transfer), the account plugin (adding a bank account on the
 * way) and the SDK UI plugin; the balances, bank accounts and 1099 status are the bank and 1099
 * plugins', which the host installs.
 */
class AXSResale : AxsSdkUIPlugin(resaleModule) {

    override val dependencies: List<AxsSdkUIPlugin>
        get() = listOf(AXSSdkUI(), AXSAuth(), AXSAccount())

    val navigation = ResaleNavigation()

    override val entryPoint: AxsNavigationGraph = navigation
}

val AXSSdk.resale: AXSResale
    get() = getPlugin()
