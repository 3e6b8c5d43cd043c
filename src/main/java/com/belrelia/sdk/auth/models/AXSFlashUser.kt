package com.belrelia.sdk.auth.models

import com.belrelia.sdk.shared.models.AXSRegionData
import java.io.Serializable

/**
 * A Flash account linked to the user's profile, in the region it belongs to.
 */
data class AXSFlashUser(
    val memberId: Long = 0,
    val mobileId: Long = 0,
    val email: String = "",
    val region: AXSRegionData = AXSRegionData.UNKNOWN,
    val regionId: String = region.regionId,
    val firstName: String = "",
    val lastName: String = "",
) : Serializable
