/*
 * Identifies a user to the cloud messaging provider, opens the inbox from Home's alert button and
 * checks that the server's notifications are listed. It then swipes one away and waits until
 * neither the list nor the server's device inbox holds it. Every wait goes through idleUntil,
 * which lets the main looper's clock run while background requests finish.
 */
package com.belrelia.android.ui.content.other.inbox

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.R
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.withStandIn
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.core.utils.sha256
import com.belrelia.sdk.salesforce.CloudMessagingProvider
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app inbox from Home's bell: the signed-in user's Marketing Cloud inbox arrives from the
 * stand-in server, and swiping a notification left deletes it there too.
 */
@RunWith(AndroidJUnit4::class)
class NotificationInboxStandInTest {

    /**
     * Collects, depth first, the text of every TextView under the view, hidden ones included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls for up to 20 seconds of wall time. Each round sleeps 50 ms for background threads and
     * then advances the main looper 100 ms, so delayed posts also run. On timeout it returns
     * quietly and leaves the following assertion to fail.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    @Test
    fun inboxShowsTheUsersNotificationsAndSwipeDeletesOne() {
        withStandIn { server ->
            startProviders(ApplicationProvider.getApplicationContext())
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val activity = controller.get()
            // As the sign-in does (SalesforceNotificationsRepository.onSignedIn).
            GlobalContext.get().get<CloudMessagingProvider>().identifyUser("ada.fan@belrelia.example")
            // The alerts count badge appearing shows that the inbox has loaded for the identified
            // user, so the alert button has something to open.
            idleUntil { activity.findViewById<View>(R.id.homeMenuItemAlertsCount)?.isShown == true }
            activity.findViewById<View>(R.id.menu_home_action_alert)!!.performClick()
            val root = activity.window.decorView
            idleUntil { "Game day" in texts(root) }
            assertTrue(texts(root).toString(), texts(root).containsAll(listOf("Your tickets are ready", "Game day")))
            assertFalse(texts(root).contains("Event moved"))

            val list = activity.findViewById<RecyclerView>(R.id.notificationsList)!!
            val swipe = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
            // ItemTouchHelper keeps its callback in a private field. Reading it by reflection lets
            // the swipe be delivered without simulating touch events.
            val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(swipe) as ItemTouchHelper.Callback
            val holder = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .first { "Your tickets are ready" in texts(it.itemView) }
            // Calling onSwiped directly with LEFT acts as a completed left swipe on that row.
            callback.onSwiped(holder, ItemTouchHelper.LEFT)
            idleUntil { "Your tickets are ready" !in texts(root) }

            assertFalse(texts(root).contains("Your tickets are ready"))
            assertTrue(texts(root).contains("Game day"))
            // The server's inbox is keyed by the SHA-256 of the contact key passed to
            // identifyUser, so reading it needs the same hashing.
            val inbox = URL(server.baseUrl() + "device/v1/belrelia-app/inbox?contactKey=" + "ada.fan@belrelia.example".sha256())
            // "9001" is the server's id for the swiped notification. Polling covers the delete
            // request still being in flight after the row has already vanished.
            idleUntil { "9001" !in inbox.readText() }
            assertFalse(inbox.readText(), inbox.readText().contains("9001"))
            controller.pause().stop().destroy()
        }
    }
}
