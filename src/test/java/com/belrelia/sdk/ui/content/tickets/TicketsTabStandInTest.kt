/*
 * Opens the main activity under Robolectric against the shared StandInServer and works the bottom
 * bar's Tickets tab in two states. The server's base URL goes into a JVM system property before
 * providers start, and the @After removes it. Signed in, the test waits for the orders list to
 * fill, lays it out and reads the order titles. Signed out, it checks that the tab shows sign-in
 * and that back leaves it without finishing the activity.
 */
package com.belrelia.sdk.ui.content.tickets

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaToken
import com.belrelia.android.start.adaProfile
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.ui.R
import com.belrelia.stubs.server.StandInServer
import com.belrelia.android.start.startProviders
import java.net.HttpURLConnection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The bottom bar's Tickets tab of a signed-in user: the user's orders from the stand-in's order history (T1). */
@RunWith(AndroidJUnit4::class)
class TicketsTabStandInTest {

    @After
    fun clearHost() {
        // System properties are shared across the whole JVM, so clearing this keeps the URL from
        // leaking into later tests.
        System.clearProperty("belrelia.api.baseUrl")
    }

    @Test
    fun signedInUserSeesTheirOrdersInTheTicketsTab() {
        val server = StandInServer.shared()
        System.setProperty("belrelia.api.baseUrl", server.baseUrl())
        startProviders(ApplicationProvider.getApplicationContext())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The profile is set after the activity is built but before the tab is clicked.
        GlobalContext.get().get<UserRepository>().profile = adaProfile(adaToken(server.baseUrl()))

        main.findViewById<View>(com.belrelia.android.R.id.mainBotBarTickets)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.findViewById<RecyclerView>(R.id.axsYourTicketsList)!!
        // Runs 50 rounds, idling the main looper each time and sleeping 100 ms only while the
        // adapter is empty, so the sleeps add up to about 5 s at most.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((list.adapter?.itemCount ?: 0) > 0) return@repeat
            Thread.sleep(100)
        }
        // A RecyclerView creates child views only once laid out; measuring with unspecified specs
        // and laying out at 1080 by 1920 gives it room for the rows read below.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        // Sorted by event date: the Comets game (order 70002) comes before the Copper Lanterns' tour (70001).
        val titles = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.axsTicketsOrderTitle)!!.text.toString()
        }
        assertEquals(listOf("Eastgate Comets vs. Harbor Gulls", "The Copper Lanterns: Lantern Light Tour"), titles)
    }

    @Test
    fun signedOutBackFromTheTicketsSignInReturnsToThePreviousTab() {
        System.setProperty("belrelia.api.baseUrl", StandInServer.shared().baseUrl())
        startProviders(ApplicationProvider.getApplicationContext())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        main.findViewById<View>(com.belrelia.android.R.id.mainBotBarTickets)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // No profile is set in this test, so the tab shows the sign-in button.
        assertNotNull(main.findViewById<View>(R.id.axsSignInBtn))
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        // Back must return to the earlier tab rather than finish the activity, and the sign-in
        // screen must be gone.
        assertFalse(main.isFinishing)
        assertNull(main.findViewById<View>(R.id.axsSignInBtn))
    }
}
