package com.belrelia.sdk.tickets.managers

import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.shared.models.AXSEventTicketingStatus
import com.belrelia.sdk.shared.models.AXSTicket
import com.belrelia.sdk.tickets.api.claim.TransferClaimRepository
import com.belrelia.sdk.tickets.models.AXSPendingTransferClaim
import com.belrelia.sdk.time.TimeProvider

/**
 * Claims of tickets that another fan transferred to the user (the transfer claim link): what a
 * claim holds, whether it can still be claimed, and claiming it.
 */
class TransferClaimManager internal constructor(
    private val repository: TransferClaimRepository,
    private val timeProvider: TimeProvider,
) {

    /**
     * The transfer of [claimToken]; one still pending is kept among the pending claims.
     */
    fun getPendingTransferInformation(claimToken: String): AXSPendingResult<AXSPendingTransferClaim> = AXSPendingResult {
        repository.getPendingTransferInformation(claimToken).executeAsync().toResult().onSuccess {
            if (getClaimStatus(it) == AXSPendingTransferClaim.Status.Pending) repository.addPendingClaim(it)
        }
    }

    /**
     * Claims the transferred tickets for the signed-in user; the claim is then no longer pending.
     */
    fun claim(claimToken: String, claim: AXSPendingTransferClaim): AXSPendingResult<Unit> = AXSPendingResult {
        repository.claimTransfer(claimToken).executeAsync().toResult().onSuccess {
            repository.removePendingClaim(claim)
        }
    }

    /**
     * Claimed once every ticket was received; else expired past its expiry time; else pending.
     */
    fun getClaimStatus(claim: AXSPendingTransferClaim): AXSPendingTransferClaim.Status {
        val tickets = claim.events.flatMap { it.tickets }
        return when {
            tickets.isNotEmpty() && tickets.all { it.status == AXSTicket.Status.FsReceived } -> AXSPendingTransferClaim.Status.Claimed
            claim.expires.specified && claim.expires < timeProvider.currentTime -> AXSPendingTransferClaim.Status.Expired
            else -> AXSPendingTransferClaim.Status.Pending
        }
    }

    /**
     * An event that is over, or whose ticketing status is no longer on sale, has its reason; an
     * event that can be claimed has none.
     */
    fun getClaimEventStatus(event: AXSPendingTransferClaim.EventInfo): AXSClaimEventStatus? = when {
        event.startTime.specified && event.startTime < timeProvider.currentTime -> AXSClaimEventStatus.EventEnded
        event.ticketingStatus != AXSEventTicketingStatus.BuyNow -> AXSClaimEventStatus.EventStatusChanged(event.ticketingStatus)
        else -> null
    }

    fun isEventAvailable(event: AXSPendingTransferClaim.EventInfo): Boolean = getClaimEventStatus(event) == null

    /** The tickets of the claim's events that can still be claimed. */
    fun getAvailableTicketsCount(claim: AXSPendingTransferClaim): Int =
        claim.events.filter { isEventAvailable(it) }.sumOf { it.tickets.size }
}
