/*
 * Points HostResolver at a StandInServer, sets a profile in UserRepository and uses the order
 * history from storedOrderHistory(), lets MainActivity run its whole lifecycle to arm an alarm,
 * then calls UpcomingEventReceiver by hand. The alarm must sit five hours before the first event's
 * start, the notification must name that event, and the next alarm must sit five hours before the
 * second event. The finally block resets the profile, the stored history and the base URL, so
 * later tests in the same JVM start without them.
 */
package com.belrelia.android.data.receivers

import com.belrelia.android.start.storedOrderHistory
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaProfile
import com.belrelia.android.start.startProviders
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.core.api.HostResolver
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.user.tickets.StoreOrderHistory
import com.belrelia.stubs.server.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The upcoming-event reminder: armed by the main screen from the stored order history, it notifies of the next event and arms the one after. */
@RunWith(AndroidJUnit4::class)
class UpcomingEventReceiverTest {

    @Test
    fun remindsOfTheNextEventAndSchedulesTheFollowingOne() {
        StandInServer.start().use { server ->
            HostResolver.baseUrl = server.baseUrl()
            val koin = GlobalContext.get()
            val users = koin.get<UserRepository>()
            val context = ApplicationProvider.getApplicationContext<Context>()
            try {
                users.profile = adaProfile()
                val history = storedOrderHistory()
                // Order 70002's event comes first (in 39 days), then 70001's (in 60 days).
                val first = history.orders.first { it.orderNumber == "70002" }.event
                val second = history.orders.first { it.orderNumber == "70001" }.event
                // Five hours in milliseconds: 5 × 60 × 60 × 1000 = 18,000,000, the lead each alarm
                // is expected to have before an event's start.
                val fiveHours = 5 * 60 * 60 * 1000L

                startProviders(context)
                Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()
                val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
                assertEquals(first.startDateUTC.date!!.time - fiveHours, alarms.nextScheduledAlarm!!.triggerAtMs)

                // The receiver is called directly with a null intent rather than through the
                // alarm.
                UpcomingEventReceiver().onReceive(context, null)
                val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
                assertEquals("${first.title} is today", posted.single().extras.getString(Notification.EXTRA_TITLE))
                // nextScheduledAlarm now holds the second event's time, so the receiver armed the
                // following reminder.
                assertEquals(second.startDateUTC.date!!.time - fiveHours, alarms.nextScheduledAlarm!!.triggerAtMs)
            } finally {
                users.profile = null
                koin.get<StoreOrderHistory>()(StoreOrderHistory.Request(null))
                HostResolver.baseUrl = null
            }
        }
    }
}
