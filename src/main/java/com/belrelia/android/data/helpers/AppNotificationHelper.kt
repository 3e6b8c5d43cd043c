/*
 * Builds and posts one notification that opens the given intent when tapped. showNotification sets
 * the title, the themed color and default sound, vibration and lights, lets the caller adjust the
 * builder, registers the channel on Android O and later, then posts under the tag and id.
 */
package com.belrelia.android.data.helpers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.belrelia.android.R
import com.belrelia.sdk.ui.base.utils.ext.getThemeColor

object AppNotificationHelper {

    /**
     * The builder and the channel share this id, so the notification is posted to the channel
     * created below.
     */
    private const val NOTIFICATION_CHANNEL_ID = "axs"

    fun showNotification(
        context: Context,
        title: String,
        text: String?,
        notificationTag: String?,
        notificationId: Int,
        intent: Intent,
        configurator: ((NotificationCompat.Builder) -> Unit)? = null
    ) {
        val manager = NotificationManagerCompat.from(context)

        // Request code 0 with FLAG_UPDATE_CURRENT means a later call with an equal intent updates
        // the extras of the earlier pending intent.
        val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_notification)
            .setAutoCancel(true)
            .setColor(ContextThemeWrapper(context, R.style.Axs_Theme_App).getThemeColor(R.attr.axsPrimaryColor))
            .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_LIGHTS)
            .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        // Runs after every default is set, so the configurator can override any of them.
        configurator?.invoke(builder)

        val notification = builder.build()

        // Channels exist only from API 26, and creating one again keeps the importance it already
        // has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                context.getString(R.string.event_notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = context.getString(R.string.event_notification_channel_description)
            manager.createNotificationChannel(channel)
        }
        // Posting again with the same tag and id replaces the earlier notification.
        manager.notify(notificationTag, notificationId, notification)
    }
}
