/*
 * Adds the unified search API flag to the SDK's fixed features whenever the cached setting is on.
 */
package com.belrelia.android.data.managers

import com.belrelia.android.cache.CacheManager
import com.belrelia.sdk.features.FeatureFlag
import com.belrelia.sdk.features.FixedFeaturesProvider

internal class FixedFeaturesConfigurableProvider(
    private val cacheManager: CacheManager,
) : FixedFeaturesProvider() {

    override val enabledFeatures: List<FeatureFlag<*>>
        get() = if (cacheManager.unifiedSearchEnabled) {
            super.enabledFeatures.plus(FeatureFlag.UnifiedSearchApi)
        } else {
            super.enabledFeatures
        }
}
