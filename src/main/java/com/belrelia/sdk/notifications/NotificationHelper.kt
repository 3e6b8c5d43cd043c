/*
 * Posts a notification in one call. On Android 8 and above it first creates the notification's
 * channel. It then builds the notification with the title, body, the app's icon, the tap intent
 * and auto-cancel. The caller's configurator runs after these, and the notification is posted only
 * while notifications are enabled.
 */
package com.belrelia.sdk.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * Posts the SDK's notifications, each to its [AxsNotificationChannel], creating the channel first.
 */
class NotificationHelper(private val context: Context) {

    /**
     * Fetched from the context on each use, not kept.
     */
    private val notificationManager: NotificationManagerCompat
        get() = NotificationManagerCompat.from(context)

    fun showNotification(
        title: String,
        channel: AxsNotificationChannel,
        body: String?,
        notificationID: Int,
        intent: PendingIntent,
        configurator: (NotificationCompat.Builder.() -> Unit)? = null
    ) {
        // Notification channels exist only from Android 8 (API 26).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(channel.id, context.getString(channel.title), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val builder = NotificationCompat.Builder(context, channel.id)
            .setContentTitle(title)
            .setContentText(body)
            .setSmallIcon(context.applicationInfo.icon)
            .setAutoCancel(true)
            .setContentIntent(intent)
        // Runs after the defaults, so it can override any of them.
        configurator?.let { builder.it() }
        // Without the notification permission (Android 13 and above) nothing is posted.
        if (notificationManager.areNotificationsEnabled()) {
            // Posting again with the same notificationID replaces the notification already shown.
            notificationManager.notify(notificationID, builder.build())
        }
    }

    fun cancelAll() {
        notificationManager.cancelAll()
    }
}
