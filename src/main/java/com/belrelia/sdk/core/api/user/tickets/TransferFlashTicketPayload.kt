package com.belrelia.sdk.core.api.user.tickets

/**
 * Request body for transferring flash tickets.
 *
 * @property status String "Forwarded" default
 * @property forwardUserId Sender userId String
 * @property message String? optional message String? field.
 * @property receivingCustomer RecipientData of the recipient
 * @property eventCode String eventCode String.
 * @property system String system String from event.
 * @property itemNumber Long default 0
 * @property seats List<String> of seats to transfer
 * @property flashSeats FlashInfo of the event
 */
data class TransferFlashTicketPayload(
    val status: String = "Forwarded",
    val forwardUserId: String,
    val message: String?,
    val receivingCustomer: RecipientData,
    val eventCode: String?,
    val system: String,
    val itemNumber: Long = 0L,
    val seats: List<String>,
    val flashSeats: FlashInfo
)
