package com.belrelia.sdk.ui.template.tickets.details

import com.belrelia.sdk.models.AXSOrder

/**
 * Tracking parameters holding the order's total ticket count.
 */
internal val SellEventParams: (AXSOrder) -> Map<String, Any> = {
    mapOf("numberOfTickets" to it.totalTicketsCount)
}

/**
 * Tracking parameters of a transfer click holding the order's total ticket count (written from its caller,
 * TransferClickHandler, as SellEventParams).
 */
internal val TransferEventParams: (AXSOrder) -> Map<String, Any> = {
    mapOf("numberOfTickets" to it.totalTicketsCount)
}
