package com.belrelia.sdk.regions.managers

import com.belrelia.sdk.regions.models.AXSLegalData

/**
 * Holds the legal data (terms, privacy policy, help pages) of the device's locale.
 */
interface RegionsManager {
    /**
     * Null until the locale data has been loaded.
     */
    val currentLocaleData: AXSLegalData?
}
