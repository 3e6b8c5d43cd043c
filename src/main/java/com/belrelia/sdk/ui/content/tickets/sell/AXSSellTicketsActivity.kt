/*
 * Hosts the ticket-selling navigation flow and reports how it ended back to the caller. A caller
 * starts it through getIntent, which puts the order's uniqueOrderId into the extras in the same
 * Bundle form SellTicketsFragmentArgs reads. The flow's outcome arrives through
 * SellTicketsResultViewModel. Each of its two results sets RESULT_OK with a single boolean extra
 * and closes the activity.
 */
package com.belrelia.sdk.ui.content.tickets.sell

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.ui.integration.AXSIntegrationActivity

import org.koin.androidx.viewmodel.ext.android.viewModel

class AXSSellTicketsActivity : AXSIntegrationActivity(R.navigation.axs_order_sell_flow) {

    companion object {
        const val KEY_RESULT_CONVERTED = "com.belrelia.sdk.tickets.sell.converted"
        const val KEY_RESULT_SOLD = "com.belrelia.sdk.tickets.sell.sold"


        /**
         * Only uniqueOrderId is passed, so the order object itself never goes into the Intent.
         */
        fun getIntent(context: Context, order: AXSOrder): Intent {
            return Intent(context, AXSSellTicketsActivity::class.java).putExtras(
                SellTicketsFragmentArgs(order.uniqueOrderId).toBundle()
            )
        }
    }

    private val model: SellTicketsResultViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resets the model's state before the observers below are attached.
        model.clearState()

        // A sale ends the flow with the flag under KEY_RESULT_SOLD. Both outcomes use RESULT_OK,
        // so the caller tells them apart by which key the result Intent holds.
        model.isSold.observeLater(this) { isSold ->
            setResult(RESULT_OK, Intent().apply {
                putExtra(KEY_RESULT_SOLD, isSold)
            })
            finish()
        }

        // A conversion ends the flow with the flag under KEY_RESULT_CONVERTED instead of the sold
        // key.
        model.isConversionInProgress.observeLater(this) { isConversionStarted ->
            setResult(RESULT_OK, Intent().apply {
                putExtra(KEY_RESULT_CONVERTED, isConversionStarted)
            })
            finish()
        }
    }

}
