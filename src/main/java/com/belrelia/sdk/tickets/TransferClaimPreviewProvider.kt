/*
 * Supplies one sample pending transfer claim to Compose previews through PreviewParameterProvider.
 * Each claim screen preview that takes a @PreviewParameter receives this claim and builds its UI
 * state around it.
 */
package com.belrelia.sdk.tickets

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.belrelia.sdk.shared.models.AXSEventTicketingStatus
import com.belrelia.sdk.shared.models.AXSLocation
import com.belrelia.sdk.shared.models.AXSTicket
import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.shared.models.AXSVenue
import com.belrelia.sdk.tickets.models.AXSPendingTransferClaim

/**
 * A pending transfer claim for the previews of the claim screen.
 */
class TransferClaimPreviewProvider : PreviewParameterProvider<AXSPendingTransferClaim> {
    /**
     * All times are offsets from AXSTime.now, taken once when the sequence is built. 3 * 60 * 60 *
     * 1000L is three hours in milliseconds, used for both the claim's and the event's expiry. 24 *
     * 60 * 60 * 1000L is one day, used for the event start. So the expiry lies ahead and the event
     * has not started. The ticketing status is whichever constant AXSEventTicketingStatus declares
     * first.
     */
    override val values: Sequence<AXSPendingTransferClaim> = sequenceOf(
        AXSPendingTransferClaim(
            ownerFirstName = "Ben",
            ownerLastName = "Ticket",
            expires = AXSTime.now + 3 * 60 * 60 * 1000L,
            events = listOf(
                AXSPendingTransferClaim.EventInfo(
                    transferActionId = "1",
                    id = "1",
                    veritixEventId = null,
                    title = "Lanterns",
                    venue = AXSVenue(name = "Belrelia Hall", location = AXSLocation(city = "Los Angeles")),
                    startTime = AXSTime.now + 24 * 60 * 60 * 1000L,
                    dateOnly = false,
                    expirationTime = AXSTime.now + 3 * 60 * 60 * 1000L,
                    tickets = listOf(AXSPendingTransferClaim.TicketInfo("114", "F", "7", AXSTicket.Status.Available)),
                    ticketingStatus = AXSEventTicketingStatus.values().first(),
                    imageUrl = null,
                ),
            ),
        ),
    )
}
