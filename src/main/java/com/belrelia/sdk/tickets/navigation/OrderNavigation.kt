/*
 * Builds the order navigation graph with four screens: past and upcoming order details, donate and
 * refund. Each screen takes an AXSOrder and its Show reads the order id from the incoming Bundle.
 * That id then goes to a Koin-built view model for the matching screen. Past order details is the
 * start destination, and every route is derived from the root template.
 */
package com.belrelia.sdk.tickets.navigation

import android.os.Bundle
import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import com.belrelia.sdk.shared.models.AXSOrder
import com.belrelia.sdk.tickets.ui.order.OrderDetailsScreen
import com.belrelia.sdk.tickets.ui.order.OrderDetailsViewModel
import com.belrelia.sdk.tickets.ui.order.donate.DonateScreen
import com.belrelia.sdk.tickets.ui.order.donate.DonateViewModel
import com.belrelia.sdk.tickets.ui.order.refund.RefundScreen
import com.belrelia.sdk.tickets.ui.order.refund.RefundViewModel
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationParameterizedScreen
import com.belrelia.sdk.ui.navigation.SystemUiState
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

public open class OrderNavigation(parentRoute: String? = null) : AxsNavigationGraph(parentRoute) {

    /**
     * Template with one %s slot; donate and refund append their suffix to it directly, while the
     * two detail screens go through route().
     */
    override val root: String = "orders/%s"

    /**
     * Both detail screens are built during construction and differ only in the upcoming flag,
     * which selects the route and is also handed to the view model.
     */
    public open val orderDetails: AxsNavigationParameterizedScreen<AXSOrder> =
        orderDetails(upcoming = false)
    public open val upcomingOrderDetails: AxsNavigationParameterizedScreen<AXSOrder> =
        orderDetails(upcoming = true)

    /**
     * Picks among four shapes: with upcoming=true and an order id "X", route("upcoming") is used
     * as a format pattern and filled with X; with no order the unfilled template is returned,
     * which is how routeTemplate gets its value. route("") is treated the same way for past
     * orders.
     */
    protected fun orderDetailsRoute(upcoming: Boolean, order: AXSOrder? = null): String {
        val orderId = order?.uniqueOrderId
        return if (upcoming && orderId != null) {
            route("upcoming").format(orderId)
        } else if (upcoming) {
            route("upcoming")
        } else if (orderId != null) {
            route("").format(orderId)
        } else {
            route("")
        }
    }

    private fun orderDetails(upcoming: Boolean) = object :
        OrderFixedParameterScreen() {
        // Computed once at creation from the template form with no order, unlike donate and
        // refund, whose getters rebuild from root on every read.
        override val routeTemplate: String = orderDetailsRoute(upcoming)

        override fun getSystemUiState(colors: Colors): SystemUiState =
            SystemUiState(navigationBarColor = colors.background)

        @Composable
        override fun Show(bundle: Bundle?) {
            // The id can be null when the bundle is absent; it is passed as is, followed by
            // upcoming, so the view model's Koin definition must take the parameters in that
            // order.
            val orderId = bundle?.orderId
            OrderDetailsScreen.Show(koinViewModel<OrderDetailsViewModel> {
                parametersOf(orderId, upcoming)
            })
        }
    }

    public val donate: AxsNavigationParameterizedScreen<AXSOrder> = object : OrderFixedParameterScreen() {
        // A getter, so it follows root on each read; with root as declared here it yields
        // "orders/%s/donate".
        override val routeTemplate: String
            get() = "$root/donate"

        @Composable
        override fun Show(bundle: Bundle?) {
            val orderId = bundle?.orderId
            DonateScreen.Show(koinViewModel<DonateViewModel> {
                parametersOf(orderId)
            })
        }
    }

    public val refund: AxsNavigationParameterizedScreen<AXSOrder> = object : OrderFixedParameterScreen() {
        override val routeTemplate: String
            get() = "$root/refund"

        @Composable
        override fun Show(bundle: Bundle?) {
            val orderId = bundle?.orderId
            RefundScreen.Show(koinViewModel<RefundViewModel> {
                parametersOf(orderId)
            })
        }
    }

    /**
     * Past-order details opens first; upcoming details is only reached as an extra target.
     */
    override val startDestination: AxsNavigationParameterizedScreen<AXSOrder>
        get() = orderDetails

    /**
     * Every screen the graph registers, all keyed by AXSOrder.
     */
    override val targets: List<AxsNavigationParameterizedScreen<AXSOrder>>
        get() = listOf(orderDetails, upcomingOrderDetails, refund, donate)
}
