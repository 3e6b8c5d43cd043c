/*
 * Ties each feature-flag payload type to the FeatureFlag it belongs to.
 */
package com.belrelia.sdk.features

sealed class FeatureFlagData(val feature: FeatureFlag<*>) {
  object BrandingData : FeatureFlagData(FeatureFlag.AxsBrandingOnBarcode)
  class AppleData(val message: String) : FeatureFlagData(FeatureFlag.AppleRegistration)
}
