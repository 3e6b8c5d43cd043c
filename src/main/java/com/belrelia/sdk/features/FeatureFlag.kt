package com.belrelia.sdk.features

/**
 * A feature that can be switched on for the SDK; [D] is the kind of data an enabled flag carries.
 */
sealed class FeatureFlag<out D : FeatureFlagData> {
    object AccountsOrderHistory : FeatureFlag<Nothing>()
    object AppleRegistration : FeatureFlag<FeatureFlagData.AppleData>()
    object AxsBrandingOnBarcode : FeatureFlag<FeatureFlagData.BrandingData>()
    object UnifiedSearchApi : FeatureFlag<Nothing>()
    object WebLogin : FeatureFlag<Nothing>()
}
