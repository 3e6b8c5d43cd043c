/*
 * Builds the navigation actions that leave the order details destination, each pairing an action
 * id with the arguments its target reads from a Bundle. The e-tickets, mobile ID, outbox and mixed
 * actions carry only the order id through one shared private class, while the listing review also
 * carries a listing id and optional ticket ids.
 */
package com.belrelia.sdk.ui.content.tickets.details

import android.os.Bundle
import androidx.navigation.NavDirections
import com.belrelia.sdk.ui.R

/** The order details destination's actions (graph axs_order_details), as Safe Args writes them. */
public class OrderDetailsFragmentDirections private constructor() {
  /**
   * As a data class, two actions are equal only when both the action id and the order id match.
   */
  private data class OrderAction(
    override val actionId: Int,
    val orderId: String
  ) : NavDirections {
    override val arguments: Bundle
      get() {
        // A new Bundle is built on each read, so changing one does not alter the next.
        val result = Bundle()
        result.putString("orderId", this.orderId)
        return result
      }
  }

  /**
   * Data class equality compares ticketIds by array reference, not by content.
   */
  public data class ActionAxsOrderDetailsToReviewListing(
    public val orderId: String,
    public val listingId: String,
    public val ticketIds: Array<String>? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_axs_order_details_to_review_listing

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("orderId", this.orderId)
        result.putString("listingId", this.listingId)
        // A null ticketIds is still written under its key, holding a null value.
        result.putStringArray("ticketIds", this.ticketIds)
        return result
      }
  }

  public companion object {
    public fun actionAxsOrderDetailsToETickets(orderId: String): NavDirections =
        OrderAction(R.id.action_axs_order_details_to_e_tickets, orderId)

    public fun actionAxsOrderDetailsToMobileId(orderId: String): NavDirections =
        OrderAction(R.id.action_axs_order_details_to_mobile_id, orderId)

    public fun actionAxsOrderDetailsToOutbox(orderId: String): NavDirections =
        OrderAction(R.id.action_axs_order_details_to_outbox, orderId)

    public fun actionAxsOrderDetailsToMixedTickets(orderId: String): NavDirections =
        OrderAction(R.id.action_axs_order_details_to_mixed_tickets, orderId)

    public fun actionAxsOrderDetailsToReviewListing(orderId: String, listingId: String, ticketIds: Array<String>? = null): NavDirections =
        ActionAxsOrderDetailsToReviewListing(orderId, listingId, ticketIds)
  }
}
