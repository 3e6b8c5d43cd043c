package com.belrelia.sdk.tickets.integration.sell

import android.os.Bundle

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.belrelia.sdk.shared.models.AXSOrder
import com.belrelia.sdk.tickets.navigation.OrderFixedParameterScreen
import com.belrelia.sdk.tickets.navigation.SellNavigation
import com.belrelia.sdk.tickets.ui.order.sell.SellTicketsScreen
import com.belrelia.sdk.tickets.ui.order.sell.SellTicketsViewModel
import com.belrelia.sdk.ui.navigation.AxsNavigationParameterizedScreen
import com.belrelia.sdk.ui.navigation.SystemUiState

import org.koin.androidx.compose.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * Overrides the sell screen of SellNavigation with one fixed to the order passed in. That order
 * serves as both fixedArg and the view model's parameter, rather than anything read from
 * navigation arguments.
 */
internal open class SellIntegrationNavigation(private val order: AXSOrder) : SellNavigation() {
    override val sell: AxsNavigationParameterizedScreen<AXSOrder> =
        object : OrderFixedParameterScreen() {
            // The route keeps a %s placeholder instead of embedding the order id.
            override val routeTemplate: String = route("%s")
            override val fixedArg: AXSOrder = order

            @Composable
            override fun getSystemUiState() =
                SystemUiState(
                    statusBarColor = MaterialTheme.colors.background,
                )

            @Composable
            override fun Show(args: Bundle?) {
                val orderId = order.uniqueOrderId
                SellTicketsScreen.Show(
                    getViewModel<SellTicketsViewModel>(parameters = remember(orderId) { { parametersOf(orderId) } })
                )
            }
        }
}
