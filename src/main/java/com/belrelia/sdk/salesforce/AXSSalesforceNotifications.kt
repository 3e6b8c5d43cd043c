/*
 * Builds a Koin module that wires the Salesforce cloud-messaging provider and the notifications
 * manager. The provider is a singleton made from string resources and injected analytics, intent
 * and token providers, and it is also bound as CloudMessagingIdProvider. The manager wraps that
 * same singleton and is also bound as SignInTracker.
 */
package com.belrelia.sdk.salesforce

import android.content.Context
import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.auth.providers.SignInTracker
import com.belrelia.sdk.salesforce.api.SalesforceNotificationsManager
import com.belrelia.sdk.salesforce.intents.CloudMessageIntentProvider
import com.belrelia.sdk.salesforce.providers.CloudMessagingIdProvider
import com.belrelia.sdk.salesforce.providers.SalesforceCloudMessagingProvider
import com.belrelia.sdk.ui.managers.MessagingTokenProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The caller's intent provider is captured here, and the factory below hands back this same
 * instance on every resolution.
 */
internal fun cloudServiceModule(intentProvider: CloudMessageIntentProvider) = module {
    single<SalesforceCloudMessagingProvider> {
        val context: Context = androidContext()
        // The application id, token, server URL, mid and sender id are read from the context's
        // string resources once, when this singleton is created, with dev mode fixed off.
        SalesforceCloudMessagingProvider(
            context = context,
            isDevMode = false,
            applicationId = context.getString(R.string.axs_salesforce_application_Id),
            accessToken = context.getString(R.string.axs_salesforce_access_token),
            marketingCloudServerUrl = context.getString(R.string.axs_salesforce_marketing_cloud_server_url),
            mid = context.getString(R.string.axs_salesforce_mid),
            fcmSenderId = context.getString(R.string.axs_salesforce_fcm_sender_id),
            analyticsProvider = get<AnalyticsProvider>(),
            salesforceNotificationsIntentProvider = get<CloudMessageIntentProvider>(),
            messagingTokenProvider = get<MessagingTokenProvider>()
        )
    } bind CloudMessagingIdProvider::class
    factory<CloudMessageIntentProvider> { intentProvider }
    // Resolving SignInTracker yields this manager, which shares the provider singleton above.
    single { SalesforceNotificationsManager(get<SalesforceCloudMessagingProvider>()) } bind SignInTracker::class
}
