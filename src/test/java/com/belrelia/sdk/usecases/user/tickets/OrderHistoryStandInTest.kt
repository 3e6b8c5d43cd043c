/*
 * Walks one signed-in user's orders through a StandInServer in a single test whose steps build on
 * each other. The history is loaded, one ticket of order 70002 is transferred and the other
 * listed, the listing is retracted, the history is stored, a refund is asked for twice, and
 * finally AppViewModel reloads the history on its own. Each change is checked both in the use
 * case's answer and in a fresh history from the server. HostResolver.baseUrl, the stored profile
 * and the stored history are process-wide, so the finally block resets all three, and `use` closes
 * the server.
 */
package com.belrelia.sdk.usecases.user.tickets

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaProfile
import com.belrelia.sdk.core.api.HostResolver
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.repositories.user.tickets.TicketsRepository
import com.belrelia.sdk.ui.base.data.models.AppViewModel
import com.belrelia.sdk.usecases.user.tickets.refund.RequestRefund
import com.belrelia.sdk.usecases.user.tickets.selling.ListTicketsForSale
import com.belrelia.sdk.usecases.user.tickets.selling.RetractListing
import com.belrelia.sdk.usecases.user.tickets.upcoming.GetMostActualEvent
import com.belrelia.stubs.server.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** The signed-in user's order history, a transfer, a listing and its retraction, a refund, through the app's Koin, against the stand-in back end. */
@RunWith(AndroidJUnit4::class)
class OrderHistoryStandInTest {

    @Test
    fun ordersLoadAndTransferListingAndRetractionChangeThem() {
        StandInServer.start().use { server ->
            HostResolver.baseUrl = server.baseUrl()
            val koin = GlobalContext.get()
            val users = koin.get<UserRepository>()
            try {
                users.profile = adaProfile()
                runBlocking {
                    val history = koin.get<GetOrderHistory>()(GetOrderHistory.Request()).data!!.history
                    // The list comparison also fixes the order in which the history returns its
                    // orders.
                    assertEquals(listOf("70001", "70002"), history.orders.map { it.orderNumber })
                    val order = history.orders.first { it.orderNumber == "70002" }
                    // The transfer below takes tickets[0] (80003) and the listing names 80004, so
                    // indexes 0 and 1 later refer to these two tickets.
                    assertEquals(listOf("80003", "80004"), order.tickets.map { it.id })

                    val tickets = koin.get<TicketsRepository>()
                    val sent = tickets.transferFlashTickets(
                        "5001", order.tickets.take(1), order, AXSTransferRecipient(email = "ben.ticket@belrelia.example", firstName = "Ben", lastName = "Ticket"), null
                    ).executeAsync()
                    // The transfer goes through TicketsRepository directly and counts as
                    // successful when its result carries no error.
                    assertTrue(sent.error == null)
                    val listed = koin.get<ListTicketsForSale>()(ListTicketsForSale.Request(
                        40f, order, listOf("80004"), AXSOfferListing.SplitFormat.AnyNumber, AXSOfferListing.ExpirationFormat.AtEventStartTime, null
                    )).data!!
                    val listing = listed.listing
                    // The listing call answers with the listing and the updated order, in which
                    // the second ticket is already Listed.
                    assertEquals(AXSTicket.Status.Listed, listed.order.tickets[1].status)

                    // Loaded again from the server, so both earlier changes must have been stored
                    // there.
                    val changed = koin.get<GetOrderHistory>()(GetOrderHistory.Request()).data!!.history.orders.first { it.orderNumber == "70002" }
                    assertEquals(AXSTicket.Status.Forwarded, changed.tickets[0].status)
                    assertEquals("ben.ticket@belrelia.example", changed.tickets[0].forwardedTo!!.email)
                    assertEquals(AXSTicket.Status.Listed, changed.tickets[1].status)
                    assertEquals(listing.id, changed.tickets[1].listing!!.id)

                    // Retracting the listing makes its ticket available again, in the answer and on the server.
                    val retracted = koin.get<RetractListing>()(RetractListing.Request(listing, changed)).data!!.order
                    assertEquals(AXSTicket.Status.Available, retracted.tickets[1].status)
                    val reloadedHistory = koin.get<GetOrderHistory>()(GetOrderHistory.Request()).data!!.history
                    assertEquals(AXSTicket.Status.Available, reloadedHistory.orders.first { it.orderNumber == "70002" }.tickets[1].status)

                    // Stored, the history gives the upcoming event screen its order: the one whose event comes first.
                    koin.get<StoreOrderHistory>()(StoreOrderHistory.Request(reloadedHistory))
                    // GetMostActualEvent works from the history stored by StoreOrderHistory just
                    // above.
                    assertEquals("70002", koin.get<GetMostActualEvent>()(GetMostActualEvent.Request()).data!!.order!!.orderNumber)

                    // A refund asked for once is requested; the server doesn't grant it twice.
                    val veritix = reloadedHistory.orders.first { it.orderNumber == "70001" }
                    assertEquals(AXSRefund.Status.Requested, koin.get<RequestRefund>()(RequestRefund.Request(veritix)).data!!.order.refund!!.status)
                    assertEquals(null, koin.get<RequestRefund>()(RequestRefund.Request(veritix)).data)
                }
                // The screens' shared model loads and stores the history, and takes its upcoming event from it.
                val app = koin.get<AppViewModel>()
                // The load finishes asynchronously, so its result is awaited in the loop below.
                app.reloadOrderHistory(allowCache = false)
                val until = System.currentTimeMillis() + 10_000
                while (app.orderHistoryTask.data == null && System.currentTimeMillis() < until) {
                    // Under Robolectric, work posted to the main looper runs only when the looper
                    // is idled, so the loop idles it every 20 ms until the data arrives or 10
                    // seconds pass.
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(20)
                }
                // The task's data is a Boolean that is true once the history has loaded; after a
                // timeout it is still null, and this assertion fails.
                assertEquals(true, app.orderHistoryTask.data)
                assertEquals("70002", app.upcomingEvent!!.orderNumber)
            } finally {
                // Runs even when an assertion fails, so later tests start without a signed-in
                // profile, without a stored history and without a base URL pointing at this
                // server.
                users.profile = null
                koin.get<StoreOrderHistory>()(StoreOrderHistory.Request(null))
                HostResolver.baseUrl = null
            }
        }
    }
}
