package com.belrelia.sdk.shared.models

/**
 * The recipient a ticket was forwarded to, with the transfer's id.
 */
data class AXSTicketTransfer(
    val id: String?,
    val firstName: String?,
    val lastName: String?,
    val message: String?,
    val phoneNumber: AXSPhoneNumber?,
    val email: String?,
    val transferredOn: AXSTime,
)
