/*
 * Drives the your-tickets activity through a sign-out twice against one StandInServer and checks
 * what the activity hands back. signOut signs the fixture profile in, builds the activity with the
 * override flag in its intent, picks the sign-out item on the navigation host's current screen and
 * confirms the dialog. The test then reads the activity's result and drains the intents it
 * started. The two runs differ only in the flag, so their outcomes tell the two branches apart.
 */
package com.belrelia.sdk.ui.content.tickets

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaProfile
import com.belrelia.android.start.adaToken
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.account.integration.AXSMyAccountActivity
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.ui.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The SDK's your-tickets activity (an SDK entry that the app does not open): a sign-out from its tickets screen sets
 * the RES_SIGNED_OUT result and opens the account activity, unless the host overrides the sign-out navigation.
 */
@RunWith(AndroidJUnit4::class)
class AXSYourTicketsActivityStandInTest {

    private fun signOut(overrideSignoutNavigation: Boolean, baseUrl: String): Activity {
        // The profile must be set before the activity is built, so the tickets screen starts
        // signed in and can offer sign-out.
        GlobalContext.get().get<UserRepository>().profile = adaProfile(adaToken(baseUrl))
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val activity = Robolectric.buildActivity(
            AXSYourTicketsActivity::class.java, AXSYourTicketsActivity.getIntent(context, overrideSignoutNavigation)
        ).setup().get()
        // Idling runs the posted fragment and navigation work, so the host's start destination
        // exists before it is looked up below.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.axsIntegrationNavFragment) as NavHostFragment
        // The tickets screen's sign-out menu item (shown where the SDK runs in another app than this one).
        host.childFragmentManager.primaryNavigationFragment!!.onOptionsItemSelected(RoboMenuItem(R.id.axs_menu_your_tickets_sign_out))
        // Confirms the dialog the sign-out item opened; the idle after it runs whatever the
        // confirmation posted to the main looper.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Pulls queued intents until the shadow returns null, so each call drains the queue; intents
     * with no component are dropped from the list.
     */
    private fun Activity.startedActivities() = generateSequence { shadowOf(this).nextStartedActivity }.mapNotNull { it.component?.className }.toList()

    @Test
    fun signOutSetsTheResultAndOpensTheAccountUnlessOverridden() = withStandIn { server ->
        startProviders(ApplicationProvider.getApplicationContext())
        val opened = signOut(overrideSignoutNavigation = false, server.baseUrl())
        assertEquals(Activity.RESULT_OK, shadowOf(opened).resultCode)
        // The default of true means this passes only if the extra is present and set to false.
        assertEquals(false, shadowOf(opened).resultIntent.getBooleanExtra(AXSYourTicketsActivity.RES_SIGNED_OUT, true))
        assertEquals(listOf(AXSMyAccountActivity::class.java.name), opened.startedActivities())

        val overridden = signOut(overrideSignoutNavigation = true, server.baseUrl())
        // Here the default is false, so the overridden run passes only with the extra present and
        // true, and the next line expects no activity started.
        assertEquals(true, shadowOf(overridden).resultIntent.getBooleanExtra(AXSYourTicketsActivity.RES_SIGNED_OUT, false))
        assertEquals(emptyList<String>(), overridden.startedActivities())
    }
}
