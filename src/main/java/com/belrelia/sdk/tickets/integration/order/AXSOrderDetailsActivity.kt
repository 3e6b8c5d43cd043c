/*
 * Shows the details of one order. The intent carries only the order's unique id, getArgs looks the
 * order up again through AXSSdk.tickets.orders, and getGraph hands args to
 * OrderIntegrationNavigation.
 */
package com.belrelia.sdk.tickets.integration.order

import android.content.Context
import android.content.Intent

import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.shared.models.AXSOrder
import com.belrelia.sdk.tickets.tickets
import com.belrelia.sdk.ui.base.integration.AXSParameterizedIntegrationActivity
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph

class AXSOrderDetailsActivity : AXSParameterizedIntegrationActivity<AXSOrder>() {
    companion object {
        private const val ORDER_ID = "orderId"

        fun getIntent(
            context: Context,
            order: AXSOrder,
        ) = Intent(context, AXSOrderDetailsActivity::class.java)
            .putExtra(ORDER_ID, order.uniqueOrderId)
    }

    override fun getGraph(): AxsNavigationGraph = OrderIntegrationNavigation(order = args)

    /**
     * Either !! throws NullPointerException if the extra is missing or no order matches the id.
     */
    override fun getArgs(intent: Intent): AXSOrder =
        AXSSdk.tickets.orders.getOrderById(intent.getStringExtra(ORDER_ID)!!)!!
}
