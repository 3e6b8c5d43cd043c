package com.belrelia.android.data.services

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.R
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.waitFor
import com.belrelia.android.start.withStandIn
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.salesforce.CloudMessagingProvider
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.notifications.NotificationMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A Marketing Cloud push: the tap intent that the app hands the Marketing Cloud SDK for its
 * notification opens the main screen at the event that the message names; a direct-link message opens its link.
 */
@RunWith(AndroidJUnit4::class)
class CloudMessagePushTapTest {

    @Test
    fun pushTapOpensTheMessagesEvent() {
        withStandIn {
            val context = ApplicationProvider.getApplicationContext<Context>()
            startProviders(context)
            // The app's Marketing Cloud set-up (cloudServiceModule), as Home's start makes it.
            GlobalContext.get().get<CloudMessagingProvider>()
            // What the SDK does for a push: it asks the app's launch intent provider for the notification's tap.
            fun tapOf(message: NotificationMessage): PendingIntent {
                var tap: PendingIntent? = null
                MarketingCloudSdk.requestSdk { sdk ->
                    tap = sdk.config.notificationCustomizationOptions!!.launchIntentProvider!!.getNotificationPendingIntent(context, message)
                }
                return tap!!
            }
            val push = NotificationMessage("mc-1", NotificationMessage.Type.OTHER, NotificationMessage.Trigger.PUSH, null, mapOf("eventID" to "1004"))

            val controller = Robolectric.buildActivity(MainActivity::class.java, shadowOf(tapOf(push)).savedIntent).setup()
            val activity = controller.get()
            waitFor { activity.findViewById<TextView>(R.id.eventDetailsTitle)?.text?.isNotEmpty() == true }
            assertEquals("Eastgate Comets vs. Harbor Gulls", activity.findViewById<TextView>(R.id.eventDetailsTitle)!!.text.toString())
            controller.pause().stop().destroy()

            val direct = NotificationMessage("mc-2", NotificationMessage.Type.OPEN_DIRECT, NotificationMessage.Trigger.PUSH, "https://belrelia.example/offers", null)
            val link = shadowOf(tapOf(direct)).savedIntent
            assertEquals(Intent.ACTION_VIEW, link.action)
            assertEquals(Uri.parse("https://belrelia.example/offers"), link.data)
        }
    }
}
