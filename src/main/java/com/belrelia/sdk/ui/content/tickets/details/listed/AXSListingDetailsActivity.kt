/*
 * Hosts the review-listing navigation graph for one listing and turns the result view model's
 * retraction flag into an activity result. A caller builds the launch intent from the order's
 * unique id and the listing id. When isRetracted emits, the activity returns RESULT_OK with that
 * flag under KEY_RESULT_RETRACTED and finishes.
 */
package com.belrelia.sdk.ui.content.tickets.details.listed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.ui.content.tickets.details.listed.review.ReviewListingFragmentArgs
import com.belrelia.sdk.ui.content.tickets.details.listed.review.ReviewListingResultViewModel
import com.belrelia.sdk.ui.integration.AXSIntegrationActivity

import org.koin.androidx.viewmodel.ext.android.viewModel

class AXSListingDetailsActivity : AXSIntegrationActivity(R.navigation.axs_order_review_listing) {

    private val model: ReviewListingResultViewModel by viewModel()

    companion object {
        const val KEY_RESULT_RETRACTED = "com.belrelia.sdk.tickets.listing.retracted"

        fun getIntent(context: Context, order: AXSOrder, listingId: String): Intent {
            val args = ReviewListingFragmentArgs(
                order.uniqueOrderId,
                listingId
            )
            // Only the order's unique id and the listing id travel, as the bundle of the review
            // fragment's arguments placed in the intent's extras.
            return Intent(context, AXSListingDetailsActivity::class.java).putExtras(args.toBundle())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.clearState()
        model.isRetracted.observeLater(this) { isRetracted ->
            val intent = Intent()
            intent.putExtra(KEY_RESULT_RETRACTED, isRetracted)

            // Every emission, true or false, ends the screen with RESULT_OK; the caller tells the
            // two apart only by the extra.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
