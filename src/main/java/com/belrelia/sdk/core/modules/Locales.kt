/*
 * Registers the locale and region use cases, the locales API and its repository in Koin. The three
 * use cases are factories, so each injection gets a new instance, while the API and the repository
 * are singles shared by every caller.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.api.deserializers.locales.LocalesDeserializer
import com.belrelia.sdk.core.buildApi
import com.belrelia.sdk.models.AXSLegalData
import com.belrelia.sdk.repositories.impl.locales.LocalesApi
import com.belrelia.sdk.repositories.impl.locales.LocalesApiRepository
import com.belrelia.sdk.repositories.locales.LocalesRepository
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.locales.GetSupportedLocales
import com.belrelia.sdk.usecases.locales.IsMarketingConsentSupported
import org.koin.dsl.module

/**
 * Koin module for the locale and region use cases.
 */
val localesModule = module {
    factory { GetCurrentRegion() }
    factory { IsMarketingConsentSupported(get()) }
    factory { GetSupportedLocales(get(), get()) }
    // buildApi creates LocalesApi with the Koin-bound AxsApiDelegate and a Gson in which
    // LocalesDeserializer reads every AXSLegalData value.
    single { buildApi(::LocalesApi) { registerTypeAdapter(AXSLegalData::class.java, LocalesDeserializer()) } }
    single<LocalesRepository> { LocalesApiRepository(get(), get()) }
}
