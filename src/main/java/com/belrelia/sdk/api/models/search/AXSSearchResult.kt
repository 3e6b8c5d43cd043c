package com.belrelia.sdk.api.models.search

import com.belrelia.sdk.models.AXSEventTicketingStatus
import com.belrelia.sdk.models.AXSSearchCategory

/**
 * One search suggestion: an event, artist or venue with its display text.
 */
data class AXSSearchResult(
    val id: String,
    val title: String,
    val description: String?,
    val category: AXSSearchCategory,
    val ticketingStatus: AXSEventTicketingStatus,
)
