package com.belrelia.android.data.receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.belrelia.android.R
import com.belrelia.android.data.helpers.AppNotificationHelper
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.models.AXSEvent
import com.belrelia.sdk.models.AXSEventTicketingStatus
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.models.AXSTime
import com.belrelia.sdk.usecases.user.tickets.GetCachedOrderHistory
import org.koin.core.context.GlobalContext
import java.util.TimeZone

/**
 * A [BroadcastReceiver] that emits push notifications to alert users to upcoming events.
 *
 * Notifications are automatically scheduled using AlarmManager.
 */
internal class UpcomingEventReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val previousTimestamp = sharedPrefs.getLong(PREFS_TIMESTAMP_KEY, 0)
        // The first upcoming event starting after the stored timestamp is the next one not yet
        // notified. The list is sorted by start time, so earlier events were already shown.
        getUpcomingEvents()?.firstOrNull { event ->
            val eventStartTime = getStartTime(event)
            val eventTime = eventStartTime.date?.time ?: 0L
            eventTime > previousTimestamp
        }?.let { event ->
            showNotification(context, event)
            sharedPrefs.edit().apply {
                // Stores the event's start time, not the notification time, so the next pass skips
                // this event and any event starting at or before it.
                val timestamp = getStartTime(event).date?.time ?: 0L
                putLong(PREFS_TIMESTAMP_KEY, timestamp)
                // commit() rather than apply(), so the timestamp is on disk before schedule()
                // reads it back below.
                commit()    // Written synchronously
            }
            // Re-reads the preferences and arms the alarm for the following event. If there is
            // none, no alarm is set and the chain stops until schedule() is called again.
            schedule(context)       // Schedule the next notification
        }
    }

    private fun showNotification(context: Context, event: AXSEvent) {
        val message = context.getString(R.string.event_notification_message)
        val title = context.getString(R.string.event_notification_title, event.title)
        AppNotificationHelper.showNotification(
            context = context,
            title = title,
            text = message,
            notificationTag = TAG,
            notificationId = notificationId++,
            intent = Intent(context, MainActivity::class.java),
            configurator = { notification ->
                val notificationStyle = NotificationCompat.BigTextStyle().bigText(message)
                notification.setStyle(notificationStyle)
            }
        )
    }

    companion object {
        private const val TAG = "UpcomingEventReceiver"
        private const val PREFS_NAME = "com.belrelia.android.notifications"
        private const val PREFS_TIMESTAMP_KEY = "axs.shown_notification_timestamp"
        private var notificationId = 0
        internal val RESTRICTED_EVENT_STATUSES = listOf(
            AXSEventTicketingStatus.Postponed,
            AXSEventTicketingStatus.Cancelled,
            AXSEventTicketingStatus.Suspended,
            AXSEventTicketingStatus.PostponedAllowSales
        )
        internal val RESTRICTED_REFUND_STATUSES = listOf(
            AXSRefund.Status.Refunded,
            AXSRefund.Status.Error,
            AXSRefund.Status.DonationProcessed    // the refund statuses' "Donated" in this revision of the models
        )
        private const val NOTIFICATION_DEFAULT_OFFSET = 5 * 60 * 60 * 1000L             // 5 hours
        private const val NOTIFICATION_ALL_DAY_START = 11 * 60 * 60 * 1000L            // 11AM local day
        /**
         * Automatically checks for pending events with tickets, and schedules the next notification.
         */
        fun schedule(context: Context) {
            val sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val previousTimestamp = sharedPrefs.getLong(PREFS_TIMESTAMP_KEY, 0)
            getUpcomingEvents()?.firstOrNull { event ->
                val eventStartTime = getStartTime(event)
                val eventTime = eventStartTime.date?.time ?: 0L
                eventTime > previousTimestamp
            }?.let { event ->
                schedule(context, event)
            }
        }

        fun schedule(context: Context, event: AXSEvent) {
            val notificationTime = getNotificationTime(event)
            // An event whose time has no date is never scheduled.
            notificationTime.date?.time?.let { time ->
                schedule(context, time)
            }
        }

        fun schedule(context: Context, time: Long) {
            val intent = Intent(context.applicationContext, UpcomingEventReceiver::class.java)
            // Request code 0 and the same intent always give the same PendingIntent, so each call
            // replaces the previous alarm instead of adding one.
            // Immutable: Android 12 and later refuse a PendingIntent without a mutability flag (it had none).
            val pendingIntent = PendingIntent.getBroadcast(context.applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // RTC_WAKEUP takes wall-clock milliseconds and wakes the device. A time already in the
            // past fires at once.
            alarmManager[AlarmManager.RTC_WAKEUP, time] = pendingIntent
        }

        /**
         * Gets the time at which an upcoming event notification should be displayed:
         * [NOTIFICATION_DEFAULT_OFFSET] before the event's start time.
         */
        private fun getNotificationTime(event: AXSEvent): AXSTime {
            val eventStartTime = getStartTime(event)
            // For example, an event starting at 20:00 gives a notification at 15:00.
            return eventStartTime.minus(NOTIFICATION_DEFAULT_OFFSET)
        }
        /**
         * Gets the start time of the event. For all-day events this is [NOTIFICATION_ALL_DAY_START]
         * on the start date, shifted by the device's UTC offset.
         */
        @Suppress("SpellCheckingInspection")
        internal fun getStartTime(event: AXSEvent): AXSTime {
            return if (event.isDateOnly) {
                // 11 hours after the start date. If the date is UTC midnight, this is 11:00 UTC.
                val startTimeUTC = event.startDate.plus(NOTIFICATION_ALL_DAY_START)
                // Adjust the notification time by the UTC offset of the device
                val offset = event.startDate.date?.let { time ->
                    TimeZone.getDefault().getOffset(time.time).toLong()
                } ?: 0L
                // Subtracting the device offset turns 11:00 UTC into 11:00 local time. For
                // example, at UTC+2 the result is 09:00 UTC.
                startTimeUTC.minus(offset)
            } else {
                event.startDateUTC
            }
        }

        /**
         * Returns a sorted list of upcoming events.
         */
        @Suppress("SpellCheckingInspection")
        private fun getUpcomingEvents(): List<AXSEvent>? {
            val now = AXSTime.now
            // Uses cached data only. With no cache, there is nothing to notify or schedule.
            // The stored history as the app's Koin context gives it (the older AXSSDK.user.tickets' cache is the same store's earlier revision)
            val history = GlobalContext.get().get<GetCachedOrderHistory>()(GetCachedOrderHistory.Request()).data?.orderHistory ?: return null          // No cached history
            val orders = history.orders ?: return null
            return orders.asSequence()
                .filterNot { RESTRICTED_REFUND_STATUSES.contains(it.refund?.status) }       // Refunded, error, donated. Orders without a refund status are kept
                .map { it.event }                                                                    // Map the event associated with each order
                .distinctBy { it.id }                                                                // Eliminate duplicate results
                .filter { getStartTime(it) >= now && !RESTRICTED_EVENT_STATUSES.contains(it.ticketingStatus) }   // Upcoming events ONLY.
                .sortedBy { getStartTime(it) }  // Sort by earliest event.
                .toList()                                                                    // Collapse back to a List.
        }
    }
}
