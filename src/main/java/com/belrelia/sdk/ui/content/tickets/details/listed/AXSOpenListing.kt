/*
 * Wraps the listing details activity as an activity result contract: an order and listing id build
 * the launch intent, and the output says whether the listing was retracted.
 */
package com.belrelia.sdk.ui.content.tickets.details.listed

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.belrelia.sdk.models.AXSOrder

class AXSOpenListing : ActivityResultContract<AXSOpenListing.Params, Boolean>() {

    override fun createIntent(context: Context, input: Params): Intent {
        return AXSListingDetailsActivity.getIntent(context, input.order, input.listingId)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // A result code other than RESULT_OK, a null intent or a missing extra all yield false.
        return intent?.takeIf { resultCode == Activity.RESULT_OK }
            ?.getBooleanExtra(AXSListingDetailsActivity.KEY_RESULT_RETRACTED, false) ?: false
    }

    data class Params(
        val order: AXSOrder,
        val listingId: String,
    )
}
