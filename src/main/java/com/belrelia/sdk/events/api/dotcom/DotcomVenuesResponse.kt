/*
 * Holds the list of venues from a dotcom venues response.
 */
package com.belrelia.sdk.events.api.dotcom

import com.belrelia.sdk.shared.models.AXSVenue

data class DotcomVenuesResponse(
    val venues: List<AXSVenue>
)
