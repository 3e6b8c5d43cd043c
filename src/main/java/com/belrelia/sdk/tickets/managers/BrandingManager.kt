package com.belrelia.sdk.tickets.managers

import com.belrelia.sdk.shared.models.AXSRegionData

/**
 * Whether a region's barcodes carry the AXS branding (written from its callers), as the host's
 * branding manager tells (the branding feature flag in the AXS app).
 */
internal class BrandingManager(private val branding: com.belrelia.sdk.repositories.branding.BrandingManager) {

    @Suppress("UNUSED_PARAMETER")
    fun isAxsBrandingRequired(region: AXSRegionData): Boolean = branding.isAxsBrandingRequired
}
