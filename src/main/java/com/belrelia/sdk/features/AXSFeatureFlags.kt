package com.belrelia.sdk.features

import org.koin.dsl.module

val definitions = module {
    // The manager's provider is resolved by Koin, so it must be declared in a loaded module.
    single { com.belrelia.sdk.features.FeatureFlagManager(get()) }
    single { com.belrelia.sdk.features.FixedFeaturesProvider() }
}
