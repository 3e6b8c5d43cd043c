/*
 * Defines a two-screen navigation graph under the "balance" root: a sales-balance screen that is
 * also the start destination, and a transfer screen driven by TransferSalesBalanceArgs. Callers
 * build a transfer route through formatRoute, which puts the member id in the path and the region
 * id and balance in the query. When the transfer screen is shown, Show reads those same keys back
 * from the Bundle as strings, converts them, and hands them to Koin to build
 * TransferBalanceViewModel. Both screens use the theme background colour for system UI.
 */
package com.belrelia.sdk.resale.navigation

import android.os.Bundle
import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import com.belrelia.sdk.resale.ui.balance.SalesBalanceScreen
import com.belrelia.sdk.resale.ui.balance.SalesBalanceViewModel
import com.belrelia.sdk.resale.ui.balance.transfer.TransferBalanceScreen
import com.belrelia.sdk.resale.ui.balance.transfer.TransferBalanceViewModel
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationParameterizedScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationTarget
import com.belrelia.sdk.ui.navigation.RouteData
import com.belrelia.sdk.ui.navigation.SystemUiState
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class SalesBalanceNavigation(parentRoute: String? = null) : AxsNavigationGraph(parentRoute) {
    override val root: String = "balance"

    val salesBalance = object : AxsNavigationScreen() {
        override val route: String = route(root)

        override fun getSystemUiState(colors: Colors): SystemUiState = SystemUiState(
            backgroundColor = colors.background,
        )

        @Composable
        override fun Show(bundle: Bundle?) {
            SalesBalanceScreen.Show(salesBalanceModel())
        }

        @Composable
        private fun salesBalanceModel(): SalesBalanceViewModel = koinViewModel()
    }

    val transfer = object : AxsNavigationParameterizedScreen<TransferSalesBalanceArgs>() {
        // The %s slot takes the {memberId} placeholder in routePath and the real member id in
        // formatRoute, so both routes must share this one format.
        private val routeFormat: String = route("$root/%s/transfer")
        private val ARG_MEMBER_ID = "memberId"
        private val ARG_REGION_ID = "regionId"
        private val ARG_BALANCE = "balance"
        override val routePath: String = String.format(routeFormat, "{$ARG_MEMBER_ID}")
        override val pathArgs: List<String> = listOf(ARG_MEMBER_ID)
        override val queryArgs: List<String> = listOf(ARG_REGION_ID, ARG_BALANCE)

        override fun getSystemUiState(colors: Colors): SystemUiState = SystemUiState(
            backgroundColor = colors.background,
        )

        // The route parameter is not read; for memberId 42 the %s becomes 42, and regionId and
        // balance are added as query pairs.
        override fun formatRoute(
            route: String,
            args: TransferSalesBalanceArgs
        ): RouteData = RouteData(
            String.format(routeFormat, args.user.memberId),
            ARG_REGION_ID to args.user.region.regionId,
            ARG_BALANCE to args.balance.toString(),
        )

        @Composable
        override fun Show(bundle: Bundle?) {
            // toLong throws on a non-numeric id, while a missing bundle or key yields null.
            val userId = bundle?.getString(ARG_MEMBER_ID)?.toLong()
            val regionId = bundle?.getString(ARG_REGION_ID)
            // The Float balance travels as text and comes back as a Double, e.g. 12.5f gives
            // "12.5" and then 12.5; unparsable text gives null.
            val balance = bundle?.getString(ARG_BALANCE)?.toDoubleOrNull()
            // parametersOf is positional, so this order must match the order the
            // TransferBalanceViewModel definition reads them in.
            TransferBalanceScreen.Show(transferModel {
                parametersOf(
                    userId,
                    regionId,
                    balance,
                )
            })
        }

        @Composable
        private fun transferModel(parameters: () -> ParametersHolder): TransferBalanceViewModel =
            koinViewModel(parameters = parameters)
    }

    override val targets: List<AxsNavigationTarget> = listOf(salesBalance, transfer)
    override val startDestination: AxsNavigationScreen = salesBalance
}
