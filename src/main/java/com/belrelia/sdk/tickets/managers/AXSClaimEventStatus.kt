package com.belrelia.sdk.tickets.managers

import com.belrelia.sdk.shared.models.AXSEventTicketingStatus

/**
 * Why an event of a transfer claim can't be claimed any more: it is over, or its ticketing status
 * changed (cancelled, postponed, ...).
 */
sealed class AXSClaimEventStatus {
    object EventEnded : AXSClaimEventStatus()
    data class EventStatusChanged(val status: AXSEventTicketingStatus) : AXSClaimEventStatus()
}
