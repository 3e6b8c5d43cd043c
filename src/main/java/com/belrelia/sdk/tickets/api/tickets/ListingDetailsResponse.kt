/*
 * Wraps exactly one AXSOfferListing under the field name listing.
 */
package com.belrelia.sdk.tickets.api.tickets

import com.belrelia.sdk.shared.models.AXSOfferListing

data class ListingDetailsResponse(val listing: AXSOfferListing)
