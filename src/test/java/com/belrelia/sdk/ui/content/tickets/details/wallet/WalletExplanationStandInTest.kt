/*
 * Hosts the order details navigation graph in a plain FragmentActivity and steps through its
 * destinations, from the mobile ID screen to the wallet explanation and back. The continue
 * button's outcome shows up as a view intent started for result. Feeding a cancelled result back
 * closes the explanation. A second test signs in another account through AuthFlow and calls the
 * wallet use case directly, expecting an error. Providers start before each test.
 */
package com.belrelia.sdk.ui.content.tickets.details.wallet

import com.belrelia.android.start.storedOrderHistory
import com.belrelia.android.start.all
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaProfile
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.waitFor
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.content.tickets.details.MobileIdFragment
import com.belrelia.sdk.usecases.user.auth.AuthFlow
import com.belrelia.sdk.usecases.user.tickets.SaveUpcomingTicketToWallet
import com.belrelia.sdk.usecases.user.tickets.StoreOrderHistory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Save to Google Wallet from a Flash order's ticket details: the order details graph opens the
 * mobile ID screen, its wallet button the wallet explanation, whose continue asks the back end (T7) for the
 * save link and hands it to a view intent; the screen closes when that returns. App's Koin, stand-in back end.
 */
@RunWith(AndroidJUnit4::class)
class WalletExplanationStandInTest {

    @Before
    fun startProviders() {
        startProviders(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun continueOpensTheSaveLinkOfTheOrdersPassesThenCloses() = withStandIn {
        val koin = GlobalContext.get()
        val users = koin.get<UserRepository>()
        try {
            users.profile = adaProfile()
            val history = storedOrderHistory()
            val flash = history.orders.first { it.orderNumber == "70002" }

            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val host = NavHostFragment.create(R.navigation.axs_order_details, bundleOf("orderId" to flash.uniqueOrderId))
            // commitNow adds the host synchronously, and making it the primary navigation fragment
            // lets its child fragment manager report the current destination.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
            shadowOf(Looper.getMainLooper()).idle()

            // The cast fails the test unless the graph started on the mobile ID screen.
            val mobileId = host.childFragmentManager.primaryNavigationFragment as MobileIdFragment
            // single requires exactly one button with that label in the fragment's views.
            mobileId.requireView().all().filterIsInstance<Button>().single { it.text == "Save to Google Wallet" }.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            assertTrue(host.childFragmentManager.primaryNavigationFragment is WalletExplanationFragment)
            host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<Button>(R.id.axsWalletExplanationContinueBtn)!!.performClick()
            // The save link comes from the server first, so the intent appears only after that
            // call returns.
            waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
            val started = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_VIEW, started.intent.action)
            // The tail of the link must match the expected passes parameter exactly.
            assertTrue(started.intent.dataString!!.endsWith("passes=70002-80003,70002-80004"))

            // Even a cancelled result closes the explanation and returns to the mobile ID screen.
            shadowOf(activity).callOnActivityResult(started.requestCode, Activity.RESULT_CANCELED, null)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(host.childFragmentManager.primaryNavigationFragment is MobileIdFragment)
        } finally {
            users.profile = null
            koin.get<StoreOrderHistory>()(StoreOrderHistory.Request(null))
        }
    }

    @Test
    fun aUserWithNoOrderForTheWalletIsRefused() = withStandIn {
        val koin = GlobalContext.get()
        try {
            // Signs in a second account through AuthFlow; its status must be Authenticated before
            // the wallet call.
            runBlocking { assertEquals(AuthFlow.Status.Authenticated, koin.get<AuthFlow>().signIn("ben.ticket@belrelia.example", "Comets-Win-4").status) }
            val result = runBlocking { koin.get<SaveUpcomingTicketToWallet>()(SaveUpcomingTicketToWallet.Request()) }
            // With no order for the wallet, the use case gives no data and an error.
            assertNull(result.data)
            assertNotNull(result.error)
        } finally {
            // Signing out keeps this account from carrying into other tests.
            koin.get<UserRepository>().profile = null
        }
    }
}
