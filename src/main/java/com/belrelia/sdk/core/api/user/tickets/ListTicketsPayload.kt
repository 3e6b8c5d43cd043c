/*
 * Has the same fields as GetSellerFeesPayload, plus nullable seller notes and integer expiration
 * and split formats.
 */
package com.belrelia.sdk.core.api.user.tickets

internal data class ListTicketsPayload(
    val flashSeatsSiteSkinId: Int = 0,
    val pricePerTicket: Float,
    val memberId: Long,
    val mobileId: Long,
    val ticketIds: List<String>,
    val sellerNotes: String?,
    val expirationFormat: Int,
    val splitFormat: Int,
)
