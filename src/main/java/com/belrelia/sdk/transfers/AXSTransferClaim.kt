package com.belrelia.sdk.transfers

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.AXSAuth
import com.belrelia.sdk.tickets.analytics.TransferClaimAnalytics
import com.belrelia.sdk.tickets.ui.claim.TransferClaimScreen
import com.belrelia.sdk.tickets.ui.claim.TransferClaimViewModel
import com.belrelia.sdk.ui.AXSSdkUI
import com.belrelia.sdk.ui.AxsSdkUIPlugin
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationParameterizedScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationTarget
import com.belrelia.sdk.ui.navigation.RouteData
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/**
 * The transfer claim's bindings: the claim screen's view model for a claim link's token, with the
 * tickets plugin's claims and orders, the UI plugin's loader and message queue and the auth
 * plugin's profile.
 */
internal val transferClaimModule = module {
    single { TransferClaimAnalytics(get(), get(), get()) }
    viewModel { (claimToken: String) ->
        TransferClaimViewModel(claimToken, get(), get(), get(), get(), get(), get(), get(), get())
    }
}

/**
 * The transfer claim's graph ("transferclaim"): the claim screen of a claim link's token
 * (`transferclaim?claimToken={claimToken}`, the path of the FanAccount site's claim links).
 */
class TransferClaimNavigation(parentRoute: String? = null) : AxsNavigationGraph(parentRoute) {

    override val root: String = "transferclaim"

    val transferClaim: AxsNavigationParameterizedScreen<String> = object : AxsNavigationParameterizedScreen<String>() {
        override val routePath: String = this@TransferClaimNavigation.route

        override val queryArgs: List<String> = listOf("claimToken")

        override fun formatRoute(route: String, args: String) = RouteData(route, "claimToken" to args)

        @Composable
        override fun Show(arguments: Bundle?) {
            val claimToken = arguments?.getString("claimToken").orEmpty()
            TransferClaimScreen.Show(koinViewModel<TransferClaimViewModel>(key = claimToken) { parametersOf(claimToken) })
        }
    }

    override val startDestination: AxsNavigationTarget = transferClaim

    override val targets: List<AxsNavigationTarget> = listOf(transferClaim)
}

/**
 * The transfer claim plugin: the screen that a claim link opens. It asks a user who is
 * not signed in to sign in first (the auth plugin's claim log-in), then claims the transfer through
 * the tickets plugin.
 */
class AXSTransferClaim : AxsSdkUIPlugin(transferClaimModule) {

    /**
     * The claim screen's log-in is the auth plugin's. Its claims and orders are the tickets plugin's
     * (AXSTickets, which the app installs): that plugin is not named here, as its graph is not in the
     * build and [target] nests the graphs of the dependencies.
     */
    override val dependencies: List<AxsSdkUIPlugin> = listOf(AXSSdkUI(), AXSAuth())

    val navigation = TransferClaimNavigation()

    override val entryPoint: AxsNavigationGraph = navigation

    inner class UI {
        /** The claim screen of a claim link's token. */
        val transferClaim: AxsNavigationParameterizedScreen<String> = navigation.transferClaim
    }

    val ui = UI()
}

val AXSSdk.transferClaim: AXSTransferClaim
    get() = getPlugin()

@JvmName("transferClaimPlugin")
fun AXSSdk.getTransferClaim(): AXSTransferClaim = transferClaim
