package com.belrelia.sdk.ui.content.tickets.upcoming

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaProfile
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.ui.R
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.storedOrderHistory
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.usecases.user.tickets.StoreOrderHistory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The bottom bar's special button: the signed-in user's upcoming event, here none (no order history stored). */
@RunWith(AndroidJUnit4::class)
class UpcomingEventButtonTest {

    /**
     * Runs after every test, so the profile and any order history stored through StoreOrderHistory
     * do not carry into a test that expects a signed-out user without history.
     */
    @After
    fun signOut() {
        GlobalContext.get().get<UserRepository>().profile = null
        GlobalContext.get().get<StoreOrderHistory>()(StoreOrderHistory.Request(null))
    }

    @Test
    fun withoutAnUpcomingEventTheButtonShowsNoUpcomingEventsAndLeadsToAllTickets() {
        startProviders(ApplicationProvider.getApplicationContext())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        GlobalContext.get().get<UserRepository>().profile = adaProfile()
        val nav = (main.supportFragmentManager.findFragmentById(com.belrelia.android.R.id.mainNavHostFragment) as NavHostFragment).navController

        main.findViewById<View>(com.belrelia.android.R.id.mainBotBarSpecial)!!.performClick()
        // The click only posts the navigation; idling the main looper runs it before the current
        // destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.axs_no_upcoming_events_fragment, nav.currentDestination!!.id)

        main.findViewById<View>(R.id.axsNoUpcomingEventsSeeAllBtn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.axs_your_tickets_fragment, nav.currentDestination!!.id)
    }

    /** With an upcoming event the button opens its order (Ada's Flash order: the mobile ID screen); back leaves for Home, not to the routing again. */
    @Test
    fun withAnUpcomingEventTheButtonOpensItsOrderAndBackReturnsHome() = withStandIn {
        startProviders(ApplicationProvider.getApplicationContext())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        GlobalContext.get().get<UserRepository>().profile = adaProfile()
        // Unlike the first test, an order history is stored here, and this is what turns the
        // button's routing toward the mobile ID screen.
        storedOrderHistory()
        val nav = (main.supportFragmentManager.findFragmentById(com.belrelia.android.R.id.mainNavHostFragment) as NavHostFragment).navController
        // Recorded before the click, this start destination is the Home that back must return to.
        val home = nav.currentDestination!!.id

        main.findViewById<View>(com.belrelia.android.R.id.mainBotBarSpecial)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.axs_mobile_id_fragment, nav.currentDestination!!.id)

        main.onBackPressedDispatcher.onBackPressed()
        // The ticket details collapse their sheet first and leave 250 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        // Matching the recorded start id shows that back left the ticket details for Home and did
        // not land on the routing screen again.
        assertEquals(home, nav.currentDestination!!.id)
    }
}
