/*
 * Open provider whose enabled feature list is empty unless a subclass overrides it.
 */
package com.belrelia.sdk.features

open class FixedFeaturesProvider {
    open val enabledFeatures: List<FeatureFlag<*>> get() = emptyList()
}
