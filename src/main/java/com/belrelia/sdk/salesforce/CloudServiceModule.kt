/*
 * Koin module that binds CloudMessagingProvider as one SalesforceCloudMessagingProvider built from
 * string resources plus the injected AnalyticsProvider and CloudMessageIntentProvider.
 * CloudMessageIntentProvider is a factory, so each request gets a new base instance.
 */
package com.belrelia.sdk.salesforce

import android.content.Context
import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.salesforce.impl.SalesforceCloudMessagingProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val cloudServiceModule = module {

    single<CloudMessagingProvider> {
        // androidContext() works only if Koin was started with an Android context; otherwise
        // resolution fails.
        val context: Context = androidContext()
        val applicationId = context.getString(R.string.axs_salesforce_application_Id)
        val accessToken = context.getString(R.string.axs_salesforce_access_token)
        val marketingCloudServerUrl = context.getString(R.string.axs_salesforce_marketing_cloud_server_url)
        val mid = context.getString(R.string.axs_salesforce_mid)
        val fcmSenderId = context.getString(R.string.axs_salesforce_fcm_sender_id)
        // AnalyticsProvider must be declared in a loaded Koin module, or building this single
        // fails.
        val analyticsProvider = get<AnalyticsProvider>()
        val cloudMessageIntentProvider = get<CloudMessageIntentProvider>()
        // Because this is a single, it keeps the one intent provider it got at creation; isDebug
        // is fixed to false.
        SalesforceCloudMessagingProvider(
            context = context,
            isDebug = false,
            applicationId = applicationId,
            accessToken = accessToken,
            cloudServerUrl = marketingCloudServerUrl,
            mId = mid,
            senderId = fcmSenderId,
            analytics = analyticsProvider,
            intentProvider = cloudMessageIntentProvider,
        )
    }

    factory { CloudMessageIntentProvider() }
}
