package com.belrelia.sdk.ui.template.tickets.details

import com.belrelia.sdk.models.AXSOrder

/**
 * A named mapper from [AXSOrder] to a map of event properties.
 */
object OrderTicketCountMapper : (AXSOrder) -> Map<String, Any?> {
    override fun invoke(order: AXSOrder): Map<String, Any?> {
        // Yields a single entry, for example an order with 3 tickets gives numberOfTickets to 3.
        return mapOf("numberOfTickets" to order.totalTicketsCount)
    }
}
