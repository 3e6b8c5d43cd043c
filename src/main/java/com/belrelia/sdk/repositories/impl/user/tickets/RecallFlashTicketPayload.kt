package com.belrelia.sdk.repositories.impl.user.tickets

/**
 * Request body payload for recalling a FlashSeats ticket.
 */
internal data class RecallFlashTicketPayload(
    /** Defaults to "Revoked". */
    val status: String = "Revoked",
    val eventCode: String?,
    val system: String,
    /** Defaults to 0. */
    val itemNumber: Long = 0L,
    /** Seat numbers to recall. */
    val seats: List<String>,
    val flashSeats: FlashInfo,
)
