/*
 * Opens the order-details navigation graph for a single order.
 */
package com.belrelia.sdk.ui.content.tickets.details

import android.content.Context
import android.content.Intent
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.integration.AXSIntegrationActivity

class AXSOrderDetailsActivity : AXSIntegrationActivity(R.navigation.axs_order_details) {

    companion object {
        /**
         * Only the order's unique id travels, packed as the bundle that OrderDetailsFragment reads
         * through navArgs.
         */
        fun getIntent(context: Context, order: AXSOrder): Intent {
            return Intent(context, AXSOrderDetailsActivity::class.java).putExtras(
                OrderDetailsFragmentArgs(order.uniqueOrderId).toBundle()
            )
        }
    }
}
