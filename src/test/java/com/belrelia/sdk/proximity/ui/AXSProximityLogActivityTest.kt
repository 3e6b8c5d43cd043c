/*
 * Produces one log entry by stopping monitoring that never started, opens the log activity with an
 * explicit intent and waits for the entry to reach its list. It then clicks Clear and checks that
 * the list is empty. The layout is read by position: the ListView is child 0 and the Clear button
 * child 1 of the content root's first child.
 */
package com.belrelia.sdk.proximity.ui

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.sdk.proximity.AXSProximity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The proximity log screen, opened by the host's intent, shows what AXSProximity logged, and Clear empties it. */
@RunWith(AndroidJUnit4::class)
class AXSProximityLogActivityTest {

    @Test
    fun showsTheProximityLogAndClearsIt() {
        // Stopping monitoring that never started is logged.
        AXSProximity.stopMonitoring()

        val context = ApplicationProvider.getApplicationContext<Context>()
        val controller = Robolectric.buildActivity(
            AXSProximityLogActivity::class.java, Intent(context, AXSProximityLogActivity::class.java)
        ).setup()
        val root = controller.get().findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as android.view.ViewGroup
        val list = root.getChildAt(0) as ListView
        // The entry can reach the adapter after setup, so the loop idles the main looper every 20
        // ms for at most 5 seconds.
        val until = System.currentTimeMillis() + 5_000
        while (list.adapter.count == 0 && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Only the last entry is checked, so entries already in the log from earlier calls do not
        // affect the test.
        assertEquals("I/AXSProximity: Monitoring is not started", list.adapter.getItem(list.adapter.count - 1))

        (root.getChildAt(1) as Button).performClick()
        // Checked right after the click with no looper idle, so Clear has to empty the adapter
        // synchronously.
        assertEquals(0, list.adapter.count)
        controller.pause()
    }
}
