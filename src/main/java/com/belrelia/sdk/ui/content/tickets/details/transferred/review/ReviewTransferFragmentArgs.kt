/*
 * Carries the transfer details screen's two required arguments, orderId and recipientEmail, to and
 * from a Bundle. toBundle and fromBundle use the same string keys.
 */
package com.belrelia.sdk.ui.content.tickets.details.transferred.review

import android.os.Bundle
import androidx.navigation.NavArgs

/** The transfer details destination's arguments (graph axs_your_tickets), as Safe Args writes them. */
data class ReviewTransferFragmentArgs(
  val orderId: String,
  val recipientEmail: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("orderId", this.orderId)
    result.putString("recipientEmail", this.recipientEmail)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ReviewTransferFragmentArgs {
      bundle.classLoader = ReviewTransferFragmentArgs::class.java.classLoader
      // fromBundle throws IllegalArgumentException when either value is missing or null, so
      // callers never receive partial args.
      val __orderId = bundle.getString("orderId")
        ?: throw IllegalArgumentException("Required argument \"orderId\" is missing or null")
      val __recipientEmail = bundle.getString("recipientEmail")
        ?: throw IllegalArgumentException("Required argument \"recipientEmail\" is missing or null")
      return ReviewTransferFragmentArgs(__orderId, __recipientEmail)
    }
  }
}
