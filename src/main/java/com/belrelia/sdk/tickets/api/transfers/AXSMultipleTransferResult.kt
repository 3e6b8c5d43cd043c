/*
 * Per-recipient ticket IDs from a multi-recipient transfer, plus an overall success flag.
 */
package com.belrelia.sdk.tickets.api.transfers

data class AXSMultipleTransferResult(
    val transferTicketsResults: List<TicketResult>,
    val success: Boolean
) {
    data class TicketResult(
        val toMemberId: Long,
        val ticketIds: List<String>
    )
}
