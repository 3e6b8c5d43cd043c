/*
 * Schedules and shows a notification for an order's day of event. init starts two background
 * collectors that call reschedule whenever order history becomes non-null or notification
 * permission becomes granted. scheduleUpcomingNotification asks DayOfEventManager for the next
 * order and time pair, then sets an alarm that broadcasts to DayOfEventReceiver.
 * showUpcomingNotification posts the notification, marks the order as shown, then schedules the
 * next alarm. All this work runs in GlobalScope coroutines, so each call returns before any alarm
 * or notification exists.
 */
package com.belrelia.sdk.tickets.notifications.schedulers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.belrelia.sdk.notifications.AxsNotificationChannel
import com.belrelia.sdk.notifications.NotificationHelper
import com.belrelia.sdk.notifications.managers.NotificationPermissionManager
import com.belrelia.sdk.shared.models.AXSOrder
import com.belrelia.sdk.tickets.R
import com.belrelia.sdk.tickets.managers.DayOfEventManager
import com.belrelia.sdk.tickets.managers.OrdersManager
import com.belrelia.sdk.tickets.notifications.DayOfEventReceiver
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SdkDayOfEventNotificationScheduler(
    private val context: Context,
    private val dayOfEventManager: DayOfEventManager,
    private val ordersManager: OrdersManager,
    private val notificationHelper: NotificationHelper,
    private val notificationPermissionManager: NotificationPermissionManager,
    private val intent: PendingIntent
) : DayOfEventNotificationScheduler() {
    /**
     * The system service is fetched again on every access rather than cached.
     */
    private val alarmManager: AlarmManager
        get() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * Set once both collectors are running, so later init calls return without launching
     * duplicates.
     */
    private var initialized = false
    private val jobs = mutableListOf<Job>()

    override fun init() {
        if (initialized) {
            return
        }
        for (job in jobs) {
            job.cancel()
        }
        jobs += GlobalScope.launch {
            // collectLatest cancels an unfinished block when a newer value arrives, and a null
            // history triggers nothing.
            ordersManager.orderHistory.collectLatest {
                if (it != null) reschedule()
            }
        }
        jobs += GlobalScope.launch {
            notificationPermissionManager.notificationPermissionGranted.collectLatest {
                if (it) reschedule()
            }
        }
        initialized = true
    }

    override fun showUpcomingNotification() {
        // Returns only when this platform requires the permission and it is not granted.
        if (NotificationPermissionManager.notificationPermissionRequired() && !notificationPermissionManager.notificationPermissionGranted.value) {
            return
        }
        GlobalScope.launch {
            // A null result means no order is due, so nothing is shown or saved.
            dayOfEventManager.getDayOfEventForNotification()?.let { (order) ->
                showNotification(order)
                dayOfEventManager.saveDayOfEventNotificationAsShown(order)
                scheduleUpcomingNotification()
            }
        }
    }

    override fun scheduleUpcomingNotification() {
        // Unlike showUpcomingNotification, this checks the granted flag even where the permission
        // is not required.
        if (!notificationPermissionManager.notificationPermissionGranted.value) {
            return
        }
        GlobalScope.launch {
            // A null result ends the coroutine, and a null date throws inside it.
            val (_, time) = dayOfEventManager.getDayOfEventForNotification() ?: return@launch
            val intent = Intent(context.applicationContext, DayOfEventReceiver::class.java)
            val flagImmutable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
            // Request code 0 and the same Intent give a matching PendingIntent, so
            // AlarmManager.set replaces the earlier alarm instead of adding another.
            val pendingIntent = PendingIntent.getBroadcast(context.applicationContext, 0, intent, flagImmutable)
            alarmManager.set(AlarmManager.RTC, time.date!!.time, pendingIntent)
        }
    }

    override fun reschedule() {
        alarmManager.cancel(intent)
        scheduleUpcomingNotification()
    }

    override fun clear() {
        notificationHelper.cancelAll()
    }

    private fun showNotification(order: AXSOrder) {
        val message = context.getString(R.string.axs_upcoming_event_notification_message)
        notificationHelper.showNotification(
            title = context.getString(R.string.axs_upcoming_event_notification_title, order.event.title),
            channel = AxsNotificationChannel.DayOfEvent,
            body = message,
            notificationID = dayOfEventManager.getDayOfEventNotificationIdForOrder(order),
            intent = intent,
        ) {
            // BigTextStyle lets the full message expand beyond one collapsed line.
            setStyle(NotificationCompat.BigTextStyle().bigText(message))
        }
    }
}
