package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.locales.IsMarketingConsentSupported
import org.koin.dsl.module

/**
 * Koin module for the locale and region use cases.
 */
val localesModule = module {
    factory { GetCurrentRegion() }
    factory { IsMarketingConsentSupported(get()) }
}
