/*
 * Holds a transfer claim as the claim screen and TransferClaimManager read it: the sender's name,
 * one expiry for the whole claim, and, for each event, its details and the seats sent.
 */
package com.belrelia.sdk.tickets.models

import com.belrelia.sdk.shared.models.AXSEventTicketingStatus
import com.belrelia.sdk.shared.models.AXSTicket
import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.shared.models.AXSVenue

/**
 * Tickets another fan transferred to the user, waiting to be claimed before [expires].
 */
data class AXSPendingTransferClaim(
    val ownerFirstName: String,
    val ownerLastName: String,
    val events: List<EventInfo>,
    val expires: AXSTime,
) {
    /**
     * startTime and ticketingStatus decide whether this event can still be claimed.
     */
    data class EventInfo(
        val transferActionId: String,
        val id: String,
        val veritixEventId: String?,
        val title: String,
        val venue: AXSVenue,
        val startTime: AXSTime,
        val dateOnly: Boolean,
        val expirationTime: AXSTime,
        val tickets: List<TicketInfo>,
        val ticketingStatus: AXSEventTicketingStatus,
        val imageUrl: String?,
    )

    /**
     * row may be null. When every ticket of every event is FsReceived, the claim counts as
     * claimed.
     */
    data class TicketInfo(val section: String, val row: String?, val seat: String, val status: AXSTicket.Status)

    enum class Status { Pending, Expired, Claimed }
}
