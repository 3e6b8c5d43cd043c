/*
 * Per-ticket price plus member, mobile and ticket ids; the skin id defaults to 0.
 */
package com.belrelia.sdk.core.api.user.tickets

internal data class GetSellerFeesPayload(
    val flashSeatsSiteSkinId: Int = 0,
    val pricePerTicket: Float,
    val memberId: Long,
    val mobileId: Long,
    val ticketIds: List<String>,
)
