package com.belrelia.sdk.tickets.navigation

import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationTarget

/**
 * The tickets plugin's graph ("tickets", written from its callers): the sell flow ([sell]). Its
 * other screens (your events, order details, transfer) are not in the sources.
 */
class TicketsNavigation(parentRoute: String? = null) : AxsNavigationGraph(parentRoute) {

    override val root: String = "tickets"

    val sell: SellNavigation = nestedGraph { SellNavigation(it) }

    override val startDestination: AxsNavigationTarget = sell.startDestination

    override val targets: List<AxsNavigationTarget> = emptyList()

    override val nestedGraphs: List<AxsNavigationGraph> = listOf(sell)
}
