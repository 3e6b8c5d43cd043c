/*
 * Immutable record of a member's IDs, email, names and region, with region given both as an object
 * and as an ID string.
 */
package com.belrelia.sdk.auth.api.auth

import com.belrelia.sdk.shared.models.AXSRegionData

data class AXSFlashUserProfileInfo(
    val memberId: Long,
    val mobileId: Long,
    val email: String,
    val region: AXSRegionData,
    val regionId: String,
    val firstName: String,
    val lastName: String,
)
