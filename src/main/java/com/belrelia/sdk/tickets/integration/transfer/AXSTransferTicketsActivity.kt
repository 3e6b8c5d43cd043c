/*
 * Opens the ticket-transfer flow for one order: getIntent stores only the order's unique id as an
 * extra, and getArgs later turns that id back into the order that the navigation graph is built
 * around.
 */
package com.belrelia.sdk.tickets.integration.transfer

import android.content.Context
import android.content.Intent
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.shared.models.AXSOrder
import com.belrelia.sdk.tickets.getTickets
import com.belrelia.sdk.ui.base.integration.AXSParameterizedIntegrationActivity
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph

public class AXSTransferTicketsActivity :
    AXSParameterizedIntegrationActivity<AXSOrder>() {

    override val graph: AxsNavigationGraph get() = TransferIntegrationNavigation(args)

    override fun getArgs(intent: Intent): AXSOrder {
        // Requires an intent made by getIntent: a missing extra or an order id the SDK can no
        // longer find throws here.
        val orderId = intent.getStringExtra(ORDER_ID)!!
        return AXSSdk.getTickets().orders.getOrderById(orderId)!!
    }

    public companion object {
        private const val ORDER_ID = "orderId"

        public fun getIntent(context: Context, order: AXSOrder): Intent =
            Intent(context, AXSTransferTicketsActivity::class.java)
                .putExtra(ORDER_ID, order.uniqueOrderId)
    }
}
