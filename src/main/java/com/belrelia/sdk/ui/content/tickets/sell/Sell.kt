/*
 * Groups the choices for offering an order's tickets for sale: price per ticket, expiration and
 * split formats, the chosen ticket ids and an optional message.
 */
package com.belrelia.sdk.ui.content.tickets.sell

import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSOrder

object Sell {
    data class Options(val order: AXSOrder,
                       val pricePerTicket: Float,
                       val expirationFormat: AXSOfferListing.ExpirationFormat,
                       val splitFormat: AXSOfferListing.SplitFormat,
                       val selectedTicketsIds: List<String>,
                       val message: String? = null)
}
