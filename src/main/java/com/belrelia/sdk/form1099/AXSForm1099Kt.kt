/*
 * Builds the Koin module for the 1099 feature: a cache, an API client, a repository and a manager,
 * each a single shared instance made from other SDK services. The bind calls also register
 * CacheManager as a SignOutTracker and Form1099Manager as a SignInTracker.
 */
package com.belrelia.sdk.form1099

import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.HostProvider
import com.belrelia.sdk.api.AXSApiType
import com.belrelia.sdk.api.JsonParser
import com.belrelia.sdk.auth.api.ApiAuthenticator
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.providers.SignInTracker
import com.belrelia.sdk.auth.providers.SignOutTracker
import com.belrelia.sdk.cache.CacheStorageProvider
import com.belrelia.sdk.form1099.api.Form1099Api
import com.belrelia.sdk.form1099.api.Form1099Repository
import com.belrelia.sdk.form1099.cache.CacheManager
import com.belrelia.sdk.form1099.managers.Form1099Manager
import com.belrelia.sdk.time.TimeProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

internal val form1099 = module {
    single { CacheManager(get<CacheStorageProvider>()) } bind SignOutTracker::class
    // The base host comes from HostProvider for the UnifiedAccounts API type, so this client talks
    // to that service.
    single { Form1099Api(get<HostProvider>().getHost(AXSApiType.UnifiedAccounts), get<ApiAuthenticator>(), get<JsonParser>()) }
    single { Form1099Repository(get<Form1099Api>()) }
    single {
        Form1099Manager(
            androidContext(),
            get<CacheManager>(),
            get<AXSSdk.Config>(),
            get<ProfileManager>(),
            get<Form1099Repository>(),
            get<TimeProvider>()
        )
    } bind SignInTracker::class
}
