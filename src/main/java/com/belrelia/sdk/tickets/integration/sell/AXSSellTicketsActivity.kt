/*
 * Launches the sell-tickets flow for one order. getIntent stores only the order's unique id,
 * getArgs resolves the order again through AXSSdk.tickets.orders, and getGraph wraps the result in
 * SellIntegrationNavigation.
 */
package com.belrelia.sdk.tickets.integration.sell

import android.content.Context
import android.content.Intent

import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.shared.models.AXSOrder
import com.belrelia.sdk.tickets.tickets
import com.belrelia.sdk.ui.base.integration.AXSParameterizedIntegrationActivity
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph

class AXSSellTicketsActivity : AXSParameterizedIntegrationActivity<AXSOrder>() {
    companion object {
        private const val ORDER_ID = "orderId"

        fun getIntent(
            context: Context,
            order: AXSOrder,
        ) = Intent(context, AXSSellTicketsActivity::class.java)
            .putExtra(ORDER_ID, order.uniqueOrderId)
    }

    override fun getGraph(): AxsNavigationGraph {
        return SellIntegrationNavigation(args)
    }

    override fun getArgs(intent: Intent): AXSOrder {
        // Throws NullPointerException if the id extra is absent or no order has that id.
        return AXSSdk.tickets.orders.getOrderById(intent.getStringExtra(ORDER_ID)!!)!!
    }
}
