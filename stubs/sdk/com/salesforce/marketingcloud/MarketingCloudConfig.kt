// Stand-in for the Salesforce Marketing Cloud SDK's configuration (see MarketingCloudSdk.kt).
package com.salesforce.marketingcloud

import android.content.Context
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions

/**
 * Build copies the builder's settings, ignoring its context and checking nothing, unlike the
 * Marketing Cloud SDK, whose build throws when a required setting such as the application ID is
 * missing.
 */
class MarketingCloudConfig private constructor(
    val applicationId: String?,
    val accessToken: String?,
    val marketingCloudServerUrl: String?,
    val mid: String?,
    val senderId: String?,
    val geofencingEnabled: Boolean,
    val inboxEnabled: Boolean,
    val notificationCustomizationOptions: NotificationCustomizationOptions?,
) {
    class Builder {
        private var applicationId: String? = null
        private var accessToken: String? = null
        private var marketingCloudServerUrl: String? = null
        private var mid: String? = null
        private var senderId: String? = null
        private var geofencingEnabled = false
        private var inboxEnabled = false
        private var notificationCustomizationOptions: NotificationCustomizationOptions? = null

        fun setApplicationId(value: String) = apply { applicationId = value }
        fun setAccessToken(value: String) = apply { accessToken = value }
        fun setMarketingCloudServerUrl(value: String) = apply { marketingCloudServerUrl = value }
        fun setMid(value: String) = apply { mid = value }
        fun setSenderId(value: String) = apply { senderId = value }
        fun setGeofencingEnabled(value: Boolean) = apply { geofencingEnabled = value }
        fun setInboxEnabled(value: Boolean) = apply { inboxEnabled = value }
        fun setNotificationCustomizationOptions(value: NotificationCustomizationOptions) =
            apply { notificationCustomizationOptions = value }

        fun build(context: Context) = MarketingCloudConfig(
            applicationId, accessToken, marketingCloudServerUrl, mid, senderId,
            geofencingEnabled, inboxEnabled, notificationCustomizationOptions
        )
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
