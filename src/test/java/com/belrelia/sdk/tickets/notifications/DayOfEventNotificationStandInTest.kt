package com.belrelia.sdk.tickets.notifications

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkManager
import com.belrelia.android.start.waitFor
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.tickets.api.history.OrderHistoryRepository
import com.belrelia.sdk.tickets.tickets
import com.belrelia.sdk.usecases.user.auth.AuthFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.util.Date

/**
 * The day-of-event notification, started by the tickets plugin at SDK init: a signed-in user's order for
 * an event of today arms the alarm, whose broadcast to DayOfEventReceiver posts the notification and arms the
 * alarm for the next event.
 */
@RunWith(AndroidJUnit4::class)
class DayOfEventNotificationStandInTest {

    @Before
    fun startWorkManager() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
    }

    @Test
    fun orderOfTodaysEventIsNotifiedByTheAlarm() = withStandIn {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val history = runBlocking {
            assertEquals(AuthFlow.Status.Authenticated, GlobalContext.get().get<AuthFlow>().signIn("ada.fan@belrelia.example", "Lanterns-2027").status)
            AXSSdk.tickets.orders.reload(force = true).execute().getOrThrow()
        }
        // Ada's first order's event moved to a minute from now, stored as the plugin stores the history it reads.
        val first = history.orders.first()
        val start = Date(System.currentTimeMillis() + 60_000)
        val today = first.copy(event = first.event.copy(startDateUTC = first.event.startDateUTC.copy(date = start)))
        AXSSdk.getKoin().get<OrderHistoryRepository>().saveOrderHistoryIntoCache(history.copy(orders = listOf(today) + history.orders.drop(1)))

        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        // The armed day-of-event alarm (its time may be past already: 9:00 of the event's day).
        fun armed() = alarms.scheduledAlarms.lastOrNull { it.operation?.let { op -> shadowOf(op).savedIntent.component?.className } == DayOfEventReceiver::class.java.name }
        waitFor { (armed()?.triggerAtMs ?: Long.MAX_VALUE) <= start.time }
        val alarm = armed()!!
        assertTrue(alarm.triggerAtMs <= start.time)

        alarm.operation!!.send()
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        waitFor { notifications.allNotifications.isNotEmpty() }
        assertEquals("${first.event.title} is today", notifications.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
        // Shown once: the alarm moves on to a later event.
        waitFor { (armed()?.triggerAtMs ?: 0) > start.time }
        assertTrue(armed()!!.triggerAtMs > start.time)
    }
}
