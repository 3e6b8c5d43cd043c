/*
 * Data holder for a recall request, with status defaulting to "Revoked" and itemNumber to zero.
 */
package com.belrelia.sdk.core.api.user.tickets

internal data class RecallFlashTicketPayload(
    val status: String = "Revoked",
    val eventCode: String?,
    val system: String,
    val itemNumber: Long = 0,
    val seats: List<String>,
    val flashSeats: FlashInfo,
)
