/*
 * Bundles an offer listing with its order, the argument for navigating to listing details.
 */
package com.belrelia.sdk.tickets.navigation

import com.belrelia.sdk.shared.models.AXSOfferListing
import com.belrelia.sdk.shared.models.AXSOrder

data class ListingDetailsArgs(
    val listing: AXSOfferListing,
    val order: AXSOrder,
)
