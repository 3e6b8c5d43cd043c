/*
 * Reports whether AXS branding is required by combining a feature flag with a check on the
 * injected context.
 */
package com.belrelia.sdk.repositories.impl.branding

import android.content.Context
import com.belrelia.sdk.core.utils.isAXSApp
import com.belrelia.sdk.features.FeatureFlag
import com.belrelia.sdk.features.FeatureFlagManager
import com.belrelia.sdk.repositories.branding.BrandingManager

internal class BrandingManagerImpl(
    private val context: Context,
    private val featureFlagManager: FeatureFlagManager
) : BrandingManager {

    // BrandingManager declares a property.
    override val isAxsBrandingRequired: Boolean get() {
        // The value is recomputed on every read, and the flag is checked first, so isAXSApp runs
        // only when the flag is enabled.
        return featureFlagManager.isFeatureEnabled(FeatureFlag.AxsBrandingOnBarcode) && context.isAXSApp()
    }
}
