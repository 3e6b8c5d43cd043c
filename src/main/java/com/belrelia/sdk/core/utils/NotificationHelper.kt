/*
 * Posts one auto-cancelling notification that opens the given PendingIntent when tapped. The
 * builder gets the title, text, icon, colour and default lights, vibration and sound, is passed to
 * the optional configurator, and is built; on Android 8.0 and later the channel named by the
 * shared string resource is created before the notification is posted under the fixed tag.
 */
package com.belrelia.sdk.core.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

private const val TAG = "axs"

object NotificationHelper {

    fun showNotification(
        context: Context,
        title: String,
        text: String?,
        notificationId: Int,
        resultPendingIntent: PendingIntent,
        configurator: ((NotificationCompat.Builder) -> Unit)? = null
    ) {
        val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
        val notificationBuilder = NotificationCompat
            .Builder(
                context,
                context.getString(R.string.axs_channel_id)
            )
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_notification)
            .setAutoCancel(true)
            .setColor(ContextCompat.getColor(context, R.color.axsNotificationColor))
            .setDefaults(
                NotificationCompat.DEFAULT_LIGHTS or
                NotificationCompat.DEFAULT_VIBRATE or
                NotificationCompat.DEFAULT_SOUND
            )
            .setContentIntent(resultPendingIntent)
        // The configurator runs after every default is set, so whatever it changes on the builder
        // overrides them; when it is null the builder is used unchanged.
        configurator?.let { it(notificationBuilder) }

        val notification = notificationBuilder.build()

        // Channels exist only from API 26; the channel and the builder both read axs_channel_id,
        // which is what places the notification in this channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                context.getString(R.string.axs_channel_id),
                context.getString(R.string.axs_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.setDescription(context.getString(R.string.axs_channel_description))
            notificationManager.createNotificationChannel(channel)
        }

        // Notifications are keyed by tag plus id, so posting again with the same notificationId
        // replaces the earlier one instead of adding another.
        notificationManager.notify(TAG, notificationId, notification)
    }
}
