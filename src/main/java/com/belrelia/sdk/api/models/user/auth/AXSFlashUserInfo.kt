package com.belrelia.sdk.api.models.user.auth

import com.belrelia.sdk.models.AXSRegionData

/**
 * A Flash Seats account linked to the user's profile: its member (AXS user) id, mobile id, token
 * and region.
 */
data class AXSFlashUserInfo(
    val axsUserId: Long,
    val mobileId: Long,
    val token: String,
    val region: AXSRegionData,
    val regionId: String
) {
    /** The Flash Seats member id, which is the account's AXS user id. */
    val memberId: Long get() = axsUserId
}
