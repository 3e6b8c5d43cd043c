/*
 * Starts a fresh test server for each test, points HostResolver at it, creates the manifest's
 * content providers by hand and builds MainActivity. Each test then moves through the app's nav
 * graph, by tapping views or by calling the NavController directly, and polls with awaitText until
 * the server's data appears. The find, texts and shows helpers read only views that are shown, so
 * text left on hidden screens doesn't count.
 */
package com.belrelia.android.ui.content.search

import android.content.DialogInterface
import android.os.Looper
import android.view.inputmethod.EditorInfo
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
import com.belrelia.android.ui.content.home.HomeFragmentDirections
import com.belrelia.android.ui.content.search.category.filters.SearchFiltersFragmentDirections
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The discovery screens as the app's main screen hosts them (its nav graph, Koin as AXSApp starts
 * it), with the stand-in back end's data set.
 */
@RunWith(AndroidJUnit4::class)
class DiscoveryScreensTest {

    /**
     * Created in start() for each test and closed in stop().
     */
    private lateinit var server: StandInServer
    private lateinit var main: MainActivity

    @Before
    fun start() {
        server = StandInServer.start()
        // While this is set, the SDK's hosts resolve to the server; stop() sets it back to null.
        HostResolver.baseUrl = server.baseUrl()
        // The manifest's providers, which Android creates before the first activity.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // Built after the providers, as Android orders it, so what they set up exists when the
        // activity is created.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        // Cleared before the server closes so that later tests don't keep a URL for a closed
        // server.
        HostResolver.baseUrl = null
        server.close()
    }

    @Test
    fun searchFromTheBottomBarSuggestsWhatMatchesTheTerm() {
        main.findViewById<View>(R.id.mainBotBarSearch)!!.performClick()
        idle()
        // No IME action is sent; suggestions come from typing alone once the search's debounce has
        // run on the looper clock inside awaitText.
        main.findViewById<EditText>(R.id.searchToolbarOverlayInput)!!.setText("Copper")

        awaitText("The Copper Lanterns: Lantern Light Tour")
        assertTrue(shows("The Copper Lanterns with Juniper Static"))
        assertFalse(shows("Mira Solvang"))
    }

    @Test
    fun eventDetailsShowTheEventAndLeadToItsVenue() {
        // Opens event 1001's details straight from the global action, skipping Home and search.
        navigate { navigate(AppNavGraphDirections.actionAxsGlobalToEventDetails("1001")) }

        awaitText("The Copper Lanterns: Lantern Light Tour")
        // The venue's local start time, not the UTC one.
        assertTrue(main.findViewById<TextView>(R.id.eventDetailsDate)!!.text.contains("8:00 PM"))
        // Its venue and on-sale state (on sale: its on-sale start and the Get tickets button).
        assertTrue(shows("Larkspur Amphitheater, Austin TX"))
        assertTrue(shows("On sale") && shows("Get tickets"))
        main.findViewById<View>(R.id.eventDetailsLocation)!!.performClick()

        awaitText("1200 Riverside Drive")
        assertTrue(shows("Paper Moon Puppet Theatre: The Lost Kite"))
    }

    @Test
    fun getTicketsOpensTheEventsTicketPage() {
        navigate { navigate(AppNavGraphDirections.actionAxsGlobalToEventDetails("1004")) }
        awaitText("Eastgate Comets vs. Harbor Gulls")
        // Runs queued main-looper work before the click.
        idle()

        main.findViewById<View>(R.id.eventDetailsGetTicketsBtn)!!.performClick()
        idle()
        val page = main.findViewById<WebView>(com.belrelia.sdk.ui.R.id.axsWebPageWebView)!!
        // Uses startsWith because the loaded URL may carry more after the ticket path.
        assertTrue(shadowOf(page).lastLoadedUrl.startsWith(server.baseUrl() + "web/events/1004/tickets"))
    }

    @Test
    fun vaccinationConsentShowsTheEventsBadges() {
        // One badge with category VaccinationRequired, which the screen must show as text.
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

    @Test
    fun anEmptySearchTermShowsTheSearchedTerms() {
        main.findViewById<View>(R.id.mainBotBarSearch)!!.performClick()
        idle()
        val input = main.findViewById<EditText>(R.id.searchToolbarOverlayInput)!!
        input.setText("Copper")
        // Submitting with IME_ACTION_SEARCH records the term, so the empty input below lists it.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        awaitText("The Copper Lanterns: Lantern Light Tour")

        input.setText("")
        // With an empty input, the earlier term shows as a row and the results are gone.
        awaitText("Copper")
        assertFalse(shows("The Copper Lanterns: Lantern Light Tour"))
    }

    @Test
    fun categoryResultsNarrowToThePickedDates() {
        main.findViewById<View>(R.id.mainBotBarSearch)!!.performClick()
        idle()
        main.findViewById<View>(R.id.searchInfoCategoryMusic)!!.performClick()
        awaitText("4 results")
        main.findViewById<View>(R.id.menu_category_search_action_filter)!!.performClick()
        idle()

        // The date picker as the filters' select-dates row opens it, on a range around event 1001 (in 60 days).
        val now = System.currentTimeMillis()
        // Worked range: event 1001 lies 60 days out, so a window from 55 to 70 days keeps it, and
        // the category's 4 results narrow to 1.
        navigate { navigate(SearchFiltersFragmentDirections.actionSearchFiltersToDatePicker(Date(now + TimeUnit.DAYS.toMillis(55)), Date(now + TimeUnit.DAYS.toMillis(70)))) }
        main.findViewById<View>(R.id.datePickerSaveBtn)!!.performClick()
        idle()
        main.findViewById<View>(R.id.searchFiltersApplyBtn)!!.performClick()

        awaitText("1 results")
        assertTrue(shows("The Copper Lanterns: Lantern Light Tour"))
        assertFalse(shows("Mira Solvang"))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi") // a phone's height, so Home's list shows cards below its header
    fun pickingALocationPutsItsEventsFirstOnHome() {
        // Answers Home's location alert and declines the system prompt so Home goes on to its list
        // without a device location.
        declineLocation()
        awaitText("Events near you")
        // Home's Location menu item's action.
        navigate { navigate(HomeFragmentDirections.actionHomeToLocationSearch()) }
        main.findViewById<EditText>(R.id.locationSearchToolbarOverlayInput)!!.setText("Lon")
        awaitText("London, GB")
        tap("London, GB")

        awaitText("Willow Street Theatre")
        // Drops every text before the header in depth-first order, so featured titles above it
        // don't count.
        val nearYou = texts().dropWhile { it != "Events near you" }
        val titles = listOf("Juniper Static All Night", "Eastgate Comets vs. Harbor Gulls", "The Copper Lanterns: Lantern Light Tour")
        // The first of the three known titles after the header must be the picked location's
        // event.
        assertTrue(nearYou.toString(), nearYou.first { it in titles } == "Juniper Static All Night")
    }

    @Test
    fun aRescheduledCategoryListsItsEvents() {
        navigate { navigate(HomeFragmentDirections.actionHomeToRescheduledEvents(AXSTicketingCategory.Music)) }

        awaitText("Juniper Static All Night")
        assertTrue(shows("Rescheduled"))
        assertFalse(shows("Mira Solvang"))
    }

    @Test
    fun theMapShowsTheVenuesPin() {
        navigate { navigate(AppNavGraphDirections.actionAxsGlobalToEventDetails("1002")) }
        awaitText("Mira Solvang")

        main.findViewById<View>(R.id.eventDetailsLocateBtn)!!.performClick()
        // The map screen shows the pin's coordinates as text, which the test reads.
        awaitText("Pin at 41.8807, -87.6742")
        assertTrue(shows("Eastgate Arena"))
    }

    @Test
    fun homesHeaderOpensItsWebPage() {
        declineLocation()
        awaitText("Learn more")

        main.findViewById<View>(R.id.homeGlobalHeaderActionBtn)!!.performClick()
        idle()
        val page = main.findViewById<WebView>(com.belrelia.sdk.ui.R.id.axsWebPageWebView)!!
        assertTrue(shadowOf(page).lastLoadedUrl.startsWith(server.baseUrl() + "web/us/mobile-tickets"))
    }

    /** Home's location alert answered, and the system's prompt denied. */
    private fun declineLocation() {
        // last() takes the newest AlertDialog, because the shown-dialog list keeps earlier ones.
        ShadowDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>().last()
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val request = shadowOf(main).lastRequestedPermission
        // -1 is PackageManager.PERMISSION_DENIED.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        idle()
    }

    /**
     * Climbs from the matched text to the nearest ancestor with a click listener. If there is
     * none, view ends null and !! throws.
     */
    private fun tap(text: String) {
        var view: View? = find(text)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        idle()
    }

    /**
     * Depth-first search that returns the first shown TextView whose whole text equals the
     * argument. A hidden view's subtree is skipped entirely.
     */
    private fun find(text: String, view: View = main.window.decorView): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(text, view.getChildAt(it)) }
        else -> null
    }

    private fun texts(view: View = main.window.decorView): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Runs the block on the NavHostFragment's controller, then idles so the new destination gets
     * created.
     */
    private fun navigate(block: androidx.navigation.NavController.() -> Unit) {
        (main.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment).navController.block()
        idle()
    }

    /**
     * Runs only the tasks that are due now and does not advance the clock, so delayed tasks such
     * as debounces need awaitText.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Up to 400 rounds, each with 50 ms of looper time and a 25 ms sleep. That gives 20 s of app
     * time and at least 10 s of wall time before the final assertion fails and lists the shown
     * texts.
     */
    private fun awaitText(text: String) {
        repeat(400) {
            // App time passes too: the searches' debounce delays run on the main looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (shows(text)) return
            Thread.sleep(25)
        }
        assertTrue("\"$text\" not shown in ${texts()}", shows(text))
    }

    /**
     * Same walk as find, but it only answers whether a match exists.
     */
    private fun shows(text: String, view: View = main.window.decorView): Boolean = when {
        !view.isShown -> false
        view is TextView && view.text.toString() == text -> true
        view is ViewGroup -> (0 until view.childCount).any { shows(text, view.getChildAt(it)) }
        else -> false
    }
}
