/*
 * Koin module that registers two singletons. The AnalyticsProvider is a RudderStack provider built
 * once from the app context, with its write key and data plane URL read from string resources. The
 * AXSErrorTracker is a LogErrorTracker.
 */
package com.belrelia.sdk.analytics

import com.belrelia.sdk.analytics.errors.AXSErrorTracker
import com.belrelia.sdk.analytics.errors.LogErrorTracker
import com.belrelia.sdk.analytics.rudderstack.RudderStackAnalyticsProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

internal val analyticsModule = module {

    single<AnalyticsProvider> {
        val context = androidContext()
        val writeKey = androidContext().getString(R.string.axs_rudder_write_key)
        val dataPlaneUrl = androidContext().getString(R.string.axs_rudder_data_plane_url)

        RudderStackAnalyticsProvider(
            context,
            writeKey,
            dataPlaneUrl
        )
    }

    single<AXSErrorTracker> { LogErrorTracker() }

}
