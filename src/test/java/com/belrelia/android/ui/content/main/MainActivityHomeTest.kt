package com.belrelia.android.ui.content.main

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.all
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.withStandIn
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The main screen opens on Home, which, once location is declined, lists the stand-in server's events, again after another tab. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen, with room for the rows below the header
class MainActivityHomeTest {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The event rows of "Events near you": Home's event views outside the featured list. */
    private fun nearBy(root: View): List<View> {
        val featured = root.all().filter { it.id == com.belrelia.android.R.id.listItemHomeHeaderFeaturedEventsList }.flatMap { it.all() }
        return root.all().filter { it.id == com.belrelia.android.R.id.listItemHomeEventInfo && it.isShown && it !in featured }
    }

    @Test
    fun homeListsEventsFromTheServer() {
        withStandIn {
            startProviders(ApplicationProvider.getApplicationContext())
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>().last()
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val request = shadowOf(activity).lastRequestedPermission
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
            val root = activity.window.decorView
            val deadline = System.currentTimeMillis() + 20_000
            while (("Eastgate Comets vs. Harbor Gulls" !in texts(root) || nearBy(root).isEmpty()) && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            assertTrue(texts(root).toString(), texts(root).containsAll(listOf("Featured", "Eastgate Comets vs. Harbor Gulls")))
            // Event 1004's venue-local start (19:00 at Eastgate Arena, America/Chicago), not the UTC clock.
            assertTrue(texts(root).toString(), "7:00 PM CST" in texts(root))
            assertTrue(activity.findViewById<View>(com.belrelia.android.R.id.mainBotBarTickets)!!.isShown)
            // Back on Home from another tab, the events near you show again (from the model's loaded data).
            assertTrue(nearBy(root).isNotEmpty())
            activity.findViewById<View>(com.belrelia.android.R.id.mainBotBarMyAccount)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<View>(com.belrelia.android.R.id.mainBotBarHome)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(nearBy(root).isNotEmpty())
        }
    }
}
