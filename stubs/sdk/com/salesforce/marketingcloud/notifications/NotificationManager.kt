// Stand-in for the Salesforce Marketing Cloud SDK's push notifications (see MarketingCloudSdk.kt):
// no push arrives here, so the options are kept and never used.
package com.salesforce.marketingcloud.notifications

import android.app.PendingIntent
import android.content.Context

/**
 * Declares the types the app hands to push setup; create keeps its arguments as given, and nothing
 * here ever calls the launch-intent provider.
 */
object NotificationManager {
    interface NotificationLaunchIntentProvider {
        fun getNotificationPendingIntent(context: Context, message: NotificationMessage): PendingIntent?
    }
}

class NotificationCustomizationOptions private constructor(
    val smallIconResId: Int,
    val launchIntentProvider: NotificationManager.NotificationLaunchIntentProvider?,
    val channelIdProvider: Any?,
) {
    companion object {
        @JvmStatic
        fun create(
            smallIconResId: Int,
            launchIntentProvider: NotificationManager.NotificationLaunchIntentProvider?,
            channelIdProvider: Any?
        ) = NotificationCustomizationOptions(smallIconResId, launchIntentProvider, channelIdProvider)
    }
}

class NotificationMessage(
    private val id: String,
    private val type: Type,
    private val trigger: Trigger,
    private val url: String?,
    private val payload: Map<String, String>?,
) {
    enum class Type { OTHER, CLOUD_PAGE, OPEN_DIRECT }
    enum class Trigger { PUSH, GEOFENCE, BEACON }

    fun id() = id
    fun type() = type
    fun trigger() = trigger
    fun url() = url
    fun payload() = payload
}
