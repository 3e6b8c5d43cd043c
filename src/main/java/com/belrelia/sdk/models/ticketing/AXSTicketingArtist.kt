package com.belrelia.sdk.models.ticketing

/**
 * An artist with its upcoming events.
 */
data class AXSTicketingArtist(
    val id: String,
    val name: String,
    val category: AXSTicketingCategory,
    val bio: String?,
    val website: String?,
    val imageUrl: String?,
    val events: List<AXSTicketingEvent>,
)
