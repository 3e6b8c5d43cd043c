/*
 * Holds the featured items parsed from the batch feed, kept in feed order.
 */
package com.belrelia.sdk.events.api.batch

import com.belrelia.sdk.shared.models.AXSFeaturedItem

internal data class FeaturedEventsResponse(
    val items: List<AXSFeaturedItem>
)
