/*
 * Defines the "quick" navigation graph with three screens: notifications, the orders list and the
 * details of one order. Each screen's Show gets its ViewModel from Koin. The details screen reads
 * an order id from the navigation bundle and passes it to its ViewModel as a Koin parameter. All
 * three are listed in targets, and orders is the start destination.
 */
package com.belrelia.sdk.account.navigation

import android.os.Bundle

import androidx.compose.runtime.Composable

import com.belrelia.sdk.account.ui.quickaccess.notifications.NotificationsScreen
import com.belrelia.sdk.account.ui.quickaccess.notifications.NotificationsViewModel
import com.belrelia.sdk.account.ui.quickaccess.orders.OrdersScreen
import com.belrelia.sdk.account.ui.quickaccess.orders.OrdersViewModel
import com.belrelia.sdk.account.ui.quickaccess.orders.details.OrderDetailsScreen
import com.belrelia.sdk.account.ui.quickaccess.orders.details.OrderDetailsViewModel
import com.belrelia.sdk.shared.models.AXSPurchasedOrder
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationParameterizedScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationTarget
import com.belrelia.sdk.ui.navigation.RouteData

import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

class QuickAccessNavigation(
    parentRoute: String? = null,
) : AxsNavigationGraph(parentRoute) {

    override val root: String = "quick"

    val notifications: AxsNavigationScreen = object : AxsNavigationScreen() {
        // The qualifier is needed because an unqualified route here would resolve to this screen's
        // own route property rather than the graph's helper.
        override val route: String = this@QuickAccessNavigation.route("notifications")

        @Composable
        override fun Show(bundle: Bundle?) {
            NotificationsScreen.Show(koinViewModel<NotificationsViewModel>())
        }
    }

    val orders: AxsNavigationScreen = object : AxsNavigationScreen() {
        override val route: String = this@QuickAccessNavigation.route("orders")

        @Composable
        override fun Show(bundle: Bundle?) {
            OrdersScreen.Show(koinViewModel<OrdersViewModel>())
        }
    }

    val orderDetails: AxsNavigationParameterizedScreen<AXSPurchasedOrder> =
        object : AxsNavigationParameterizedScreen<AXSPurchasedOrder>() {
            private val ARG_ID = "id"
            // The %s slot is filled in two ways: with "{id}" for the registered path pattern, and
            // with a real order ID when navigating. For example, orderId "123" gives
            // route("orders/123").
            private val ROUTE_TEMPLATE = route("orders/%s")

            override val routePath: String = ROUTE_TEMPLATE.format("{$ARG_ID}")
            override val pathArgs: List<String> = listOf(ARG_ID)

            @Composable
            override fun Show(bundle: Bundle?) {
                // This is null when no bundle is passed, and "" when the bundle lacks the id key.
                val orderId = bundle?.getString(ARG_ID, "")
                OrderDetailsScreen.Show(koinViewModel<OrderDetailsViewModel> { parametersOf(orderId) })
            }

            // The route parameter is ignored, and only args.orderId goes into the route.
            override fun formatRoute(route: String, args: AXSPurchasedOrder): RouteData =
                RouteData(ROUTE_TEMPLATE.format(args.orderId))
        }

    override val targets: List<AxsNavigationTarget> = listOf(
        notifications,
        orders,
        orderDetails,
    )

    /**
     * Orders is both one of the targets and the screen this graph opens on.
     */
    override val startDestination: AxsNavigationScreen = orders
}
