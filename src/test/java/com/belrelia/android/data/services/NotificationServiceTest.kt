/*
 * Feeds two data messages straight into the messaging service under Robolectric and reads what it
 * posted from the shadow notification manager. It then replays the posted notification's content
 * intent into MainActivity, as a tap would, and checks the two texts shown there.
 */
package com.belrelia.android.data.services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import android.widget.TextView
import com.belrelia.android.R
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.waitFor
import com.belrelia.android.ui.content.main.MainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** An FCM data message with the "axs" entry becomes a system notification, whose tap opens the push message screen; others are dropped. */
@RunWith(AndroidJUnit4::class)
class NotificationServiceTest {

    @Test
    fun axsDataMessageBecomesASystemNotification() {
        val service = Robolectric.setupService(NotificationService::class.java)
        // This message has no "axs" entry; the count of one below shows it posted nothing.
        service.onMessageReceived(RemoteMessage.Builder("app").addData("other", "{}").build())
        service.onMessageReceived(
            RemoteMessage.Builder("app")
                .addData("axs", """{"message":"Doors open","alertDetails":{"messageBody":"Doors open at 7pm"}}""")
                .build()
        )

        val manager = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        // The title comes from alertDetails.messageBody, not from the top-level "message".
        assertEquals("Doors open at 7pm", posted[0].extras.getString(Notification.EXTRA_TITLE))

        // The tap: Android starts the notification's activity intent.
        startProviders(ApplicationProvider.getApplicationContext())
        // The intent wrapped in the PendingIntent, which is what Android would start on a tap.
        val tapped = shadowOf(posted[0].contentIntent).savedIntent
        val controller = Robolectric.buildActivity(MainActivity::class.java, tapped).setup()
        val activity = controller.get()
        // The views show up only after later looper work, so this runs app time (up to 20 s) until
        // the message view exists.
        waitFor { activity.findViewById<TextView>(R.id.notificationMessage) != null }
        // On this screen the top-level "message" fills the title, and messageBody fills the body.
        assertEquals("Doors open", activity.findViewById<TextView>(R.id.notificationTitle)!!.text.toString())
        assertEquals("Doors open at 7pm", activity.findViewById<TextView>(R.id.notificationMessage)!!.text.toString())
        controller.pause().stop().destroy()
    }
}
