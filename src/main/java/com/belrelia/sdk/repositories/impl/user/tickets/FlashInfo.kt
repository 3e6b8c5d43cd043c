package com.belrelia.sdk.repositories.impl.user.tickets

/**
 * Inner FlashSeats info object.
 */
internal data class FlashInfo(
    val memberId: String,
    val mobileId: String,
    val siteSkinId: Int = 0,
)
