package com.belrelia.android

import com.belrelia.android.cache.CacheManager
import com.belrelia.android.data.managers.FixedFeaturesConfigurableProvider
import com.belrelia.sdk.AxsSdkPlugin
import com.belrelia.sdk.features.FixedFeaturesProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The app's overrides of the SDK's bindings, loaded into the SDK's Koin context after the SDK's own
 * modules: the fixed feature flags follow the app's cached settings.
 */
val sdkOverrides = module {
    single { CacheManager(androidContext()) }
    single<FixedFeaturesProvider> { FixedFeaturesConfigurableProvider(get()) }
}

/**
 * Passes sdkOverrides to the AxsSdkPlugin constructor; this class adds no members.
 */
class AXSSdkOverrides : AxsSdkPlugin(sdkOverrides)
