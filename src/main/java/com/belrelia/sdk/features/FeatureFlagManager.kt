package com.belrelia.sdk.features

import kotlin.reflect.KClass

/**
 * Answers whether a feature is on: a feature is enabled when the [FixedFeaturesProvider] lists it.
 */
class FeatureFlagManager(
    private val fixedFeaturesProvider: FixedFeaturesProvider,
    private val featureData: List<FeatureFlagData> = emptyList(),
) {
    fun isFeatureEnabled(feature: FeatureFlag<*>): Boolean = feature in fixedFeaturesProvider.enabledFeatures

    fun isFeatureEnabled(feature: KClass<out FeatureFlag<*>>): Boolean =
        fixedFeaturesProvider.enabledFeatures.any { feature.isInstance(it) }

    /**
     * The data of an enabled feature, or null when the feature is off or carries none.
     */
    fun getFeatureData(feature: FeatureFlag<*>): FeatureFlagData? =
        featureData.firstOrNull { it.feature == feature }?.takeIf { isFeatureEnabled(feature) }
}
