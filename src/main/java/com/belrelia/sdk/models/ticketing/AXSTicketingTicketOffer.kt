package com.belrelia.sdk.models.ticketing

import com.belrelia.sdk.models.AXSTime

/**
 * A way to buy tickets for an event, open from [onSale].
 */
data class AXSTicketingTicketOffer(
    val title: String,
    val url: String?,
    val onSale: AXSTime,
)
