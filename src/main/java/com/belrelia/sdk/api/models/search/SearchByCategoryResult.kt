package com.belrelia.sdk.api.models.search

import com.belrelia.sdk.models.AXSArtist
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.models.ticketing.AXSTicketingVenue

/**
 * One page of a search in one category: only the list of that category is set; [topMatch] holds
 * the top matches of the same type.
 */
data class SearchByCategoryResult(
    val total: Int,
    val topMatch: List<*>?,
    val artists: List<AXSArtist>?,
    val events: List<AXSTicketingEvent>?,
    val venues: List<AXSTicketingVenue>?,
)
