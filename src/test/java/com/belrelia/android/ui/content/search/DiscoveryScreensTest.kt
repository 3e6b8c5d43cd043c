package com.belrelia.android.ui.content.search

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.AppNavGraphDirections
import com.belrelia.android.R
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.android.ui.content.other.details.event.vaccination.BadgesData
import com.belrelia.sdk.models.AXSSafetyIcon
import com.belrelia.sdk.core.api.HostResolver
import com.belrelia.stubs.server.StandInServer
import com.google.firebase.provider.FirebaseInitProvider
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The discovery screens as the app's main screen hosts them (its nav graph, Koin as AXSApp starts
 * it), with the stand-in back end's data set.
 */
@RunWith(AndroidJUnit4::class)
class DiscoveryScreensTest {

    private lateinit var server: StandInServer
    private lateinit var main: MainActivity

    @Before
    fun start() {
        server = StandInServer.start()
        HostResolver.baseUrl = server.baseUrl()
        // The manifest's providers, which Android creates before the first activity.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        HostResolver.baseUrl = null
        server.close()
    }

    @Test
    fun searchFromTheBottomBarSuggestsWhatMatchesTheTerm() {
        main.findViewById<View>(R.id.mainBotBarSearch)!!.performClick()
        idle()
        main.findViewById<EditText>(R.id.searchToolbarOverlayInput)!!.setText("Copper")

        awaitText("The Copper Lanterns: Lantern Light Tour")
        assertTrue(shows("The Copper Lanterns with Juniper Static"))
        assertFalse(shows("Mira Solvang"))
    }

    @Test
    fun eventDetailsShowTheEventAndLeadToItsVenue() {
        navigate { navigate(AppNavGraphDirections.actionAxsGlobalToEventDetails("1001")) }

        awaitText("The Copper Lanterns: Lantern Light Tour")
        // The venue's local start time, not the UTC one.
        assertTrue(main.findViewById<TextView>(R.id.eventDetailsDate)!!.text.contains("8:00 PM"))
        main.findViewById<View>(R.id.eventDetailsLocation)!!.performClick()

        awaitText("1200 Riverside Drive")
        assertTrue(shows("Paper Moon Puppet Theatre: The Lost Kite"))
    }

    @Test
    fun getTicketsOpensTheEventsTicketPage() {
        navigate { navigate(AppNavGraphDirections.actionAxsGlobalToEventDetails("1004")) }
        awaitText("Eastgate Comets vs. Harbor Gulls")
        idle()

        main.findViewById<View>(R.id.eventDetailsGetTicketsBtn)!!.performClick()
        idle()
        val page = main.findViewById<WebView>(com.belrelia.sdk.ui.R.id.axsWebPageWebView)!!
        assertTrue(shadowOf(page).lastLoadedUrl.startsWith(server.baseUrl() + "web/events/1004/tickets"))
    }

    @Test
    fun vaccinationConsentShowsTheEventsBadges() {
        val badges = BadgesData(listOf(AXSSafetyIcon(AXSSafetyIcon.Category.VaccinationRequired, null, 1)), null)
        navigate { navigate(R.id.vaccination_consent, bundleOf("data" to badges)) }

        awaitText("Vaccination required")
    }

    @Test
    fun artistDetailsListTheArtistsEvents() {
        navigate { navigate(R.id.artist_details, bundleOf("artistId" to "303")) }

        awaitText("Electronic duo known for long live sets.")
        assertTrue(shows("Juniper Static All Night"))
        assertTrue(shows("The Copper Lanterns with Juniper Static"))
    }

    private fun navigate(block: androidx.navigation.NavController.() -> Unit) {
        (main.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment).navController.block()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun awaitText(text: String) {
        repeat(400) {
            idle()
            if (shows(text)) return
            Thread.sleep(25)
        }
        assertTrue("\"$text\" not shown", shows(text))
    }

    private fun shows(text: String, view: View = main.window.decorView): Boolean = when {
        !view.isShown -> false
        view is TextView && view.text.toString() == text -> true
        view is ViewGroup -> (0 until view.childCount).any { shows(text, view.getChildAt(it)) }
        else -> false
    }
}
