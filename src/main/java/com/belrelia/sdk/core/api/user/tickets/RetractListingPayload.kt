/*
 * Data holder for retracting a listing, with flashSeatsSiteSkinId defaulting to zero.
 */
package com.belrelia.sdk.core.api.user.tickets

internal data class RetractListingPayload(
    val listingId: String,
    val flashSeatsSiteSkinId: Int = 0,
    val memberId: Long,
    val mobileId: Long,
)
