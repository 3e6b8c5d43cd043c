package com.belrelia.sdk.repositories.impl.user.tickets

/**
 * Request body payload for sharing an e-ticket.
 */
internal data class ShareETicketPayload(
    /** Defaults to "Forwarded". */
    val status: String = "Forwarded",
    val forwardUserId: String,
    val fulfillmentId: String?,
    /** Recipient of the shared ticket. */
    val receivingCustomer: RecipientData,
    val eventCode: String?,
    val orderNumber: String,
    val system: String,
    val itemNumber: Long?,
    /** Seat IDs to share. */
    val seats: List<String>,
)
