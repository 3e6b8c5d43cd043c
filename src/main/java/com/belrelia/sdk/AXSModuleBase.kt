/*
 * Declares a Koin module in which every definition is a single, so each instance is created once,
 * on its first request, and then shared. Definitions that call androidContext() need the Koin
 * start to have supplied an Android context.
 */
package com.belrelia.sdk

import com.belrelia.sdk.analytics.AnalyticsConsentProvider
import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.analytics.AnalyticsTracker
import com.belrelia.sdk.analytics.ErrorTracker
import com.belrelia.sdk.analytics.StubAnalyticsProvider
import com.belrelia.sdk.analytics.StubAnalyticsTracker
import com.belrelia.sdk.analytics.StubErrorTracker
import com.belrelia.sdk.cache.CacheStorageProvider
import com.belrelia.sdk.managers.AppIdProvider
import com.belrelia.sdk.managers.AppInfoManager
import com.belrelia.sdk.managers.RegionProvider
import com.belrelia.sdk.managers.UrlManager
import com.belrelia.sdk.network.state.ConnectionProvider
import com.belrelia.sdk.notifications.NotificationHelper
import com.belrelia.sdk.time.SystemTimeProvider
import com.belrelia.sdk.ui.widgets.country.source.CountriesSource
import com.belrelia.sdk.ui.widgets.country.source.LocalCountriesSource
import com.belrelia.sdk.time.TimeProvider
import com.belrelia.sdk.utils.base64.Base64ByteEncoder
import com.belrelia.sdk.utils.base64.ByteEncoder
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val AXSModuleBase = module {

    single { CacheStorageProvider(androidContext()) }
    // The plugins' default parser (an API with its own type adapters builds its own).
    single { com.belrelia.sdk.api.JsonParser(com.google.gson.Gson()) }
    single<TimeProvider> { SystemTimeProvider() }
    single<ByteEncoder> { Base64ByteEncoder() }
    // get() resolves the constructor argument by type from the loaded modules when the helper is
    // first built, and fails if no definition matches.
    single { NotificationHelper(get()) }

    single { ConnectionProvider(androidContext()) }

    single { AppInfoManager(androidContext()) }
    single { AppIdProvider() }

    // These three are bound to their interface types, so any request for AnalyticsTracker,
    // AnalyticsProvider or ErrorTracker receives these stub implementations.
    single<AnalyticsTracker> { StubAnalyticsTracker() }
    single<AnalyticsProvider> { StubAnalyticsProvider() }
    single<ErrorTracker> { StubErrorTracker() }
    single { AnalyticsConsentProvider() }

    single { UrlManager() }

    // Bound as CountriesSource, so requests for that interface get the local source.
    single<CountriesSource> { LocalCountriesSource(androidContext()) }
    // Takes the Android context plus one more dependency, which is resolved by type through get().
    single { RegionProvider(androidContext(), get()) }
}
