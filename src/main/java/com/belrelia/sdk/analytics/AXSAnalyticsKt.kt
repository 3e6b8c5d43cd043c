/*
 * Declares the Koin module for analytics. The RudderStack provider is built from the context, two
 * string resources, the profile, identity and consent-filter dependencies, plus two more resolved
 * by parameter type. The module also holds a log-based error tracker and the consent filter
 * provider. Koin singles are created lazily, so the consent filter declared below is still
 * resolvable when the provider is first built.
 */
@file:JvmName("AXSAnalyticsKt")

package com.belrelia.sdk.analytics

import com.belrelia.sdk.analytics.errors.LogErrorTracker
import com.belrelia.sdk.analytics.rudderstack.RudderStackAnalyticsProvider
import com.belrelia.sdk.analytics.rudderstack.RudderStackConsentFilterProvider
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.providers.SignInTracker
import com.belrelia.sdk.auth.providers.SignOutTracker
import com.belrelia.sdk.identity.managers.IdentityManager

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.binds
import org.koin.dsl.module

internal val definitions = module {
        // The binds call exposes this same singleton instance when SignInTracker or SignOutTracker
        // is requested.
        single<AnalyticsProvider> {
            RudderStackAnalyticsProvider(
                androidContext(),
                get(),
                androidContext().getString(R.string.axs_rudder_write_key),
                androidContext().getString(R.string.axs_rudder_data_plane_url),
                get<ProfileManager>(),
                get<IdentityManager>(),
                get<RudderStackConsentFilterProvider>(),
                get()
            )
        }.binds(arrayOf(SignInTracker::class, SignOutTracker::class))
        single<ErrorTracker> {
            LogErrorTracker()
        }
        single<RudderStackConsentFilterProvider> { RudderStackConsentFilterProvider() }
    }
