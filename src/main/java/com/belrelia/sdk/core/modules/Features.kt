/*
 * Registers a shared feature-flag manager and a branding manager that is given the Android context
 * and that same flag manager.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.features.FeatureFlagManager
import com.belrelia.sdk.repositories.branding.BrandingManager
import com.belrelia.sdk.repositories.impl.branding.BrandingManagerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val featureModule = module {
    // Koin infers the constructor argument's type and resolves it from another loaded module.
    single { FeatureFlagManager(get()) }
    single<BrandingManager> {
        BrandingManagerImpl(
            androidContext(),
            get<FeatureFlagManager>()
        )
    }
}
