/*
 * Supplies an order navigation graph whose order-details screen is pinned to the one order given
 * at construction rather than read from navigation arguments.
 */
package com.belrelia.sdk.tickets.integration.order

import android.os.Bundle

import androidx.compose.runtime.Composable

import com.belrelia.sdk.shared.models.AXSOrder
import com.belrelia.sdk.tickets.navigation.OrderFixedParameterScreen
import com.belrelia.sdk.tickets.navigation.OrderNavigation
import com.belrelia.sdk.tickets.ui.order.OrderDetailsScreen
import com.belrelia.sdk.tickets.ui.order.OrderDetailsViewModel
import com.belrelia.sdk.ui.navigation.AxsNavigationParameterizedScreen

import org.koin.androidx.compose.getViewModel
import org.koin.core.parameter.parametersOf

internal class OrderIntegrationNavigation(private val order: AXSOrder) : OrderNavigation() {
    override val orderDetails: AxsNavigationParameterizedScreen<AXSOrder> =
        object : OrderFixedParameterScreen() {
            // The route is built from the same captured order that fixedArg exposes.
            override val routeTemplate: String = orderDetailsRoute(false, order)
            override val fixedArg: AXSOrder = order

            @Composable
            override fun Show(args: Bundle?) {
                OrderDetailsScreen.Show(
                    getViewModel<OrderDetailsViewModel>(parameters = { parametersOf(order.uniqueOrderId, false) })
                )
            }
        }
}
