package com.belrelia.sdk.managers

import com.belrelia.sdk.shared.models.AXSRegionData

/**
 * Whether the GDPR applies to the user: it does in the regions of the device's locale that fall under it.
 */
class GDPRManager {
    fun isGdprApplicable(): Boolean = AXSRegionData.current.isGDPRAppliable
}
