/*
 * Lists both tickets of the fixture user's Flash order for sale through the use cases, then opens
 * order details on that order and retracts the listing from its screen. The server URL goes into
 * HostResolver and the profile into UserRepository before any call. The profile then gains a
 * linked Flash user copied from the order. After the UI's retraction, the history is reread
 * through GetOrderHistory, and the finally block resets the profile, the stored history and the
 * host.
 */
package com.belrelia.sdk.ui.content.tickets.details.listed

import com.belrelia.android.start.storedOrderHistory
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaProfile
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.waitFor
import com.belrelia.sdk.core.api.HostResolver
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.content.tickets.details.AXSOrderDetailsActivity
import com.belrelia.sdk.usecases.user.tickets.GetOrderHistory
import com.belrelia.sdk.usecases.user.tickets.StoreOrderHistory
import com.belrelia.sdk.usecases.user.tickets.selling.ListTicketsForSale
import com.belrelia.stubs.server.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** An order whose tickets are all listed opens, from order details, on its listing; retracting it there frees the tickets on the stand-in. */
@RunWith(AndroidJUnit4::class)
class ReviewListingStandInTest {

    @Test
    fun listedOrderOpensOnItsListingAndRetractingFreesTheTickets() {
        // use closes this test's own server when the block ends.
        StandInServer.start().use { server ->
            HostResolver.baseUrl = server.baseUrl()
            val koin = GlobalContext.get()
            val users = koin.get<UserRepository>()
            try {
                startProviders(ApplicationProvider.getApplicationContext())
                users.profile = adaProfile()
                val order = runBlocking {
                    // data!! and first fail the test if the history cannot be loaded or lacks this
                    // order.
                    val flash = koin.get<GetOrderHistory>()(GetOrderHistory.Request()).data!!.history.orders.first { it.orderNumber == "70002" }
                    // The seller's fees are asked for the user's Flash account: the order's.
                    users.profile = users.profile!!.copy(linkedFlashUser = AXSFlashUser(
                        flash.memberId!!, flash.mobileId!!, flash.region, "flash-5001", "ada.fan@belrelia.example", "Ada", "Fan", flash.regionId
                    ))
                    // Lists every ticket of the order at 40, in any split, expiring at event
                    // start; data!! fails the test if the listing is refused.
                    koin.get<ListTicketsForSale>()(ListTicketsForSale.Request(
                        40f, flash, flash.tickets.map { it.id }, AXSOfferListing.SplitFormat.AnyNumber, AXSOfferListing.ExpirationFormat.AtEventStartTime, null
                    )).data!!
                    // The history is reread after listing, so the order handed to the activity is
                    // the one stored after the listing call.
                    val history = storedOrderHistory()
                    history.orders.first { it.orderNumber == "70002" }
                }

                val activity = Robolectric.buildActivity(
                    AXSOrderDetailsActivity::class.java, AXSOrderDetailsActivity.getIntent(ApplicationProvider.getApplicationContext(), order)
                ).setup().get()
                // The quantity 2 matches the two ticket ids listed, and it appears only once the
                // listing screen has loaded.
                waitFor { activity.findViewById<TextView>(R.id.axsListingDetailsQuantity)?.text?.toString() == "2" }
                assertEquals("2", activity.findViewById<TextView>(R.id.axsListingDetailsQuantity)!!.text.toString())

                activity.findViewById<android.view.View>(R.id.axsListingDetailsRetractBtn)!!.performClick()
                // Captured before confirming, so the wait below can tell the success dialog apart
                // by identity.
                val confirm = ShadowAlertDialog.getLatestAlertDialog()
                confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                // The retraction's answer opens the success dialog.
                waitFor { ShadowAlertDialog.getLatestAlertDialog() !== confirm }
                // The neutral button closes the success dialog before the history is checked.
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
                shadowOf(Looper.getMainLooper()).idle()

                val reloaded = runBlocking { koin.get<GetOrderHistory>()(GetOrderHistory.Request()).data!!.history }
                // Both tickets being Available again shows that the retraction reached the server.
                assertEquals(listOf(AXSTicket.Status.Available, AXSTicket.Status.Available),
                    reloaded.orders.first { it.orderNumber == "70002" }.tickets.map { it.status })
            } finally {
                users.profile = null
                // Clears the stored history so the listed order does not carry into other tests.
                GlobalContext.get().get<StoreOrderHistory>()(StoreOrderHistory.Request(null))
                HostResolver.baseUrl = null
            }
        }
    }
}
