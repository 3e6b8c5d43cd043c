package com.belrelia.android.data.managers

import com.belrelia.android.cache.CacheManager
import com.belrelia.sdk.features.FeatureFlag
import com.belrelia.sdk.features.FixedFeaturesProvider

internal class FixedFeaturesConfigurableProvider(
    private val cacheManager: CacheManager,
) : FixedFeaturesProvider() {

    /**
     * Adds UnifiedSearchApi to the fixed flags only while the cached setting is on, so toggling it
     * needs no rebuild.
     */
    override fun getEnabledFeatures(): List<FeatureFlag<*>> {
        return if (cacheManager.unifiedSearchEnabled) {
            super.getEnabledFeatures().plus(FeatureFlag.UnifiedSearchApi)
        } else {
            super.getEnabledFeatures()
        }
    }
}
