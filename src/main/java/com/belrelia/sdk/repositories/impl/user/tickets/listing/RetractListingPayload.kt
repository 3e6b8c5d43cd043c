package com.belrelia.sdk.repositories.impl.user.tickets.listing

/**
 * Represents the payload required to retract an existing ticket resale listing.
 */
data class RetractListingPayload(
    val listingId: String,
    val flashSeatsSiteSkinId: Int = 0,
    val memberId: Long,
    val mobileId: Long
)
