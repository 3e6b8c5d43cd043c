/*
 * No-op InAppNotificationScheduler: both calls return Unit at once, so nothing is scheduled or
 * shown and the configurator is never invoked.
 */
package com.belrelia.sdk.usecases.notifications.manager

import androidx.core.app.NotificationCompat

class DisabledInAppNotificationScheduler : InAppNotificationScheduler {
	override fun scheduleUpcomingNotification(): Unit = Unit

	override fun showNotification(
		title: String,
		text: String?,
		notificationId: Int,
		configurator: ((NotificationCompat.Builder) -> Unit)?,
	): Unit = Unit
}
