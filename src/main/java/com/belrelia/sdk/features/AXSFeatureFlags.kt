package com.belrelia.sdk.features

import org.koin.dsl.module

val definitions = module {
    // The manager takes three dependencies resolved by Koin, so each must be declared in a loaded
    // module.
    single { com.belrelia.sdk.features.FeatureFlagManager(get(), get(), get()) }
    single { com.belrelia.sdk.features.FixedFeaturesProvider() }
}
