/*
 * Holds the seller's listing choices: price per ticket, expiration and split formats, and an
 * optional message. It is Serializable so it can be carried in a navigation Bundle.
 */
package com.belrelia.sdk.ui.content.tickets.sell

import com.belrelia.sdk.models.AXSOfferListing

import java.io.Serializable

data class SellOptions(
    val pricePerTicket: Float,
    val expirationFormat: AXSOfferListing.ExpirationFormat,
    val splitFormat: AXSOfferListing.SplitFormat,
    val message: String? = null
): Serializable
