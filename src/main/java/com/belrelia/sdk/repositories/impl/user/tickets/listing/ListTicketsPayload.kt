/*
 * Fields for the create-listing request body; expiration and split formats are integer codes, and
 * notes may be null.
 */
package com.belrelia.sdk.repositories.impl.user.tickets.listing

data class ListTicketsPayload(
    val flashSeatsSiteSkinId: Int = 0,
    val pricePerTicket: String,
    val memberId: Long,
    val mobileId: Long,
    val ticketIds: List<String>,
    val sellerNotes: String?,
    val expirationFormat: Int,
    val splitFormat: Int,
    )
