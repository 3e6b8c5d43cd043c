/*
 * Body fields for forwarding flash tickets to a receiving customer, with status defaulting to
 * "Forwarded" and itemNumber to 0.
 */
package com.belrelia.sdk.repositories.impl.user.tickets

internal data class TransferFlashTicketPayload(
    val status: String = "Forwarded",
    val forwardUserId: String,
    val message: String?,
    val receivingCustomer: RecipientData,
    val eventCode: String?,
    val system: String,
    val itemNumber: Long = 0,
    val seats: List<String>,
    val flashSeats: FlashInfo,
)
