package com.belrelia.sdk.core.event.models.offers

import java.util.Date

/**
 * One way to buy an event's tickets, as Event.getOffers() lists them: the general or accessible
 * ticket page, or a promotion, with the time it goes on sale.
 */
data class TicketOffer(
    val title: String?,
    val description: String?,
    val link: String,
    val onsaleDate: Date?,
)
