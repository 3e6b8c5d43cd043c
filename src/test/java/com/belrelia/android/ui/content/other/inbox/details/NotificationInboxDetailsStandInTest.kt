/*
 * Opens the inbox the same way as the swipe test, then taps the unread "Your tickets are ready"
 * row and checks the details screen's message. It waits for the server's device inbox to flag that
 * entry read, then goes back and waits for the row to lose its activated state.
 */
package com.belrelia.android.ui.content.other.inbox.details

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.R
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.waitFor
import com.belrelia.android.start.withStandIn
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.core.utils.sha256
import com.belrelia.sdk.salesforce.CloudMessagingProvider
import com.google.gson.JsonParser
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/**
 * Notification details: opening an unread notification from the app inbox shows it and
 * marks it read, on the stand-in server's device inbox and in the list back in the inbox.
 */
@RunWith(AndroidJUnit4::class)
class NotificationInboxDetailsStandInTest {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first laid-out row of notificationsList whose texts contain the title. It
     * returns null while the list is absent or the row isn't bound yet, which lets waitFor poll on
     * it.
     */
    private fun row(activity: MainActivity, title: String): View? =
        activity.findViewById<RecyclerView>(R.id.notificationsList)?.let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { title in texts(it) }
        }

    @Test
    fun openingAnUnreadNotificationMarksItRead() {
        withStandIn { server ->
            startProviders(ApplicationProvider.getApplicationContext())
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val activity = controller.get()
            // As the sign-in does (SalesforceNotificationsRepository.onSignedIn).
            GlobalContext.get().get<CloudMessagingProvider>().identifyUser("ada.fan@belrelia.example")
            waitFor { activity.findViewById<View>(R.id.homeMenuItemAlertsCount)?.isShown == true }
            activity.findViewById<View>(R.id.menu_home_action_alert)!!.performClick()
            waitFor { row(activity, "Your tickets are ready") != null }
            row(activity, "Your tickets are ready")!!.performClick()
            // The title view existing means the details screen has opened.
            waitFor { activity.findViewById<TextView>(R.id.notificationDetailsTitle) != null }
            assertEquals("Your tickets for The Copper Lanterns are in the app.",
                activity.findViewById<TextView>(R.id.notificationDetailsMessage)!!.text.toString())

            val inbox = URL(server.baseUrl() + "device/v1/belrelia-app/inbox?contactKey=" + "ada.fan@belrelia.example".sha256())
            // Fetches the inbox JSON array fresh on each call and returns the read flag of the
            // entry with id "9001". first throws if that entry is missing.
            fun readOnServer() = JsonParser.parseString(inbox.readText()).asJsonArray
                .map { it.asJsonObject }.first { it["id"].asString == "9001" }["read"].asBoolean
            waitFor { readOnServer() }
            assertEquals(true, readOnServer())

            activity.onBackPressedDispatcher.onBackPressed()
            // Here an activated row counts as unread, so false means the list reflects the change.
            // The safe call keeps the wait polling while the row is not yet shown again.
            waitFor { row(activity, "Your tickets are ready")?.isActivated == false }
            assertFalse(row(activity, "Your tickets are ready")!!.isActivated)
            controller.pause().stop().destroy()
        }
    }
}
