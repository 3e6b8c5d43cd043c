package com.belrelia.sdk.ui.template.tickets

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaProfile
import com.belrelia.android.start.adaToken
import com.belrelia.android.start.all
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.waitFor
import com.belrelia.android.start.withStandIn
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.core.api.HostResolver
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.template.AXSBanner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** The order-history banner: the Tickets tab tells of an order history that could not be loaded, and its Retry loads it. */
@RunWith(AndroidJUnit4::class)
class YourTicketsBannerStandInTest {

    @Test
    fun unreachableOrderHistoryShowsTheNoInternetBannerWhoseRetryLoadsTheOrders() = withStandIn { server ->
        startProviders(ApplicationProvider.getApplicationContext())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        GlobalContext.get().get<UserRepository>().profile = adaProfile(adaToken(server.baseUrl()))
        // No back end answers on port 1.
        HostResolver.baseUrl = "http://127.0.0.1:1/"

        main.findViewById<View>(com.belrelia.android.R.id.mainBotBarTickets)!!.performClick()
        // A lambda rather than a value, so each poll looks the banner up again in the current view
        // tree.
        val banner = { main.findViewById<AXSBanner>(R.id.axsYourTicketsBanner) }
        waitFor { banner()?.visibility == View.VISIBLE }
        assertEquals(main.getString(R.string.axs_your_tickets_notification_no_internet), banner()!!.message.toString())

        // Restored before Retry is pressed; without this the reload would fail again against port
        // 1 and the banner would stay visible.
        HostResolver.baseUrl = server.baseUrl()
        banner()!!.all().filterIsInstance<TextView>()
            .first { it.text.toString() == main.getString(R.string.axs_your_tickets_notification_no_internet_button) }
            .performClick()
        val list = main.findViewById<RecyclerView>(R.id.axsYourTicketsList)!!
        // Both conditions are awaited together, because the list can fill before the banner hides
        // or the other way round.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 && banner()!!.visibility != View.VISIBLE }
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(banner()!!.visibility != View.VISIBLE)
    }
}
