package com.belrelia.sdk.regions.managers

import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.regions.models.AXSLegalData

/**
 * The locale data that the SDK's cache keeps (the supported locales' legal data, C9, stored when
 * the SDK loads them).
 */
internal class CachedRegionsManager(private val cacheManager: CacheManager) : RegionsManager {
    override val currentLocaleData: AXSLegalData? get() = cacheManager.localeData
}
