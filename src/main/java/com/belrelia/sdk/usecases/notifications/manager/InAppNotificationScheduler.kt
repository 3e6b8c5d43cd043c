package com.belrelia.sdk.usecases.notifications.manager

import androidx.core.app.NotificationCompat

/**
 * Schedules the SDK's in-app reminder of the next event and posts its notifications, written from its
 * implementation (DisabledInAppNotificationScheduler).
 */
interface InAppNotificationScheduler {
    fun scheduleUpcomingNotification()

    fun showNotification(
        title: String,
        text: String?,
        notificationId: Int,
        configurator: ((NotificationCompat.Builder) -> Unit)?,
    )
}
