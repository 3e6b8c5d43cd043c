package com.belrelia.sdk.tickets.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.tickets.notifications.schedulers.DayOfEventNotificationScheduler
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The day-of-event alarm's receiver (the manifest names it; SdkDayOfEventNotificationScheduler arms the alarm with
 * it): shows the notification of the event's day through the scheduler bound in the SDK's context.
 */
class DayOfEventReceiver : BroadcastReceiver(), KoinComponent {

    private val scheduler: DayOfEventNotificationScheduler by inject()

    override fun getKoin(): Koin = AXSSdk.getKoin()

    override fun onReceive(context: Context, intent: Intent) {
        scheduler.showUpcomingNotification()
    }
}
