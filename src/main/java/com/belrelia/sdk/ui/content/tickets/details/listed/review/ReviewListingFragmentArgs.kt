/*
 * Carries the review listing screen's arguments to and from a Bundle under fixed keys. orderId and
 * listingId are required, and ticketIds is optional. toBundle and fromBundle must use the same
 * keys.
 */
package com.belrelia.sdk.ui.content.tickets.details.listed.review

import android.os.Bundle
import androidx.navigation.NavArgs

/** The review listing destination's arguments (graphs axs_order_details, axs_order_review_listing), as Safe Args writes them. */
data class ReviewListingFragmentArgs(
  val orderId: String,
  val listingId: String,
  val ticketIds: Array<String>? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("orderId", this.orderId)
    result.putString("listingId", this.listingId)
    // A null ticketIds is stored as null and comes back as null from fromBundle.
    result.putStringArray("ticketIds", this.ticketIds)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ReviewListingFragmentArgs {
      // The bundle's class loader is set to this class's own before any values are read.
      bundle.classLoader = ReviewListingFragmentArgs::class.java.classLoader
      // A missing or null orderId, or a missing or null listingId, throws IllegalArgumentException
      // instead of building the args.
      val __orderId = bundle.getString("orderId")
        ?: throw IllegalArgumentException("Required argument \"orderId\" is missing or null")
      val __listingId = bundle.getString("listingId")
        ?: throw IllegalArgumentException("Required argument \"listingId\" is missing or null")
      return ReviewListingFragmentArgs(__orderId, __listingId, bundle.getStringArray("ticketIds"))
    }
  }
}
