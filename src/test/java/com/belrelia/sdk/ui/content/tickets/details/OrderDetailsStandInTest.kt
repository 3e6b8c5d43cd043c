/*
 * Checks, with the app's Koin and a fresh StandInServer, which screen the order details view model
 * routes each stored order to. It then sends one ticket of the Flash order and checks that both
 * the route and the stored history follow. The server's URL goes into HostResolver and the
 * signed-in profile into UserRepository. The finally block resets both and stores a null history,
 * so later tests start empty.
 */
package com.belrelia.sdk.ui.content.tickets.details

import com.belrelia.android.start.storedOrderHistory
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaProfile
import com.belrelia.sdk.core.api.HostResolver
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.user.tickets.GetOrderHistory
import com.belrelia.sdk.usecases.user.tickets.StoreOrderHistory
import com.belrelia.sdk.usecases.user.tickets.mobileid.TransferMobileIdTickets
import com.belrelia.stubs.server.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/** The order details router picks each order's screen, and a transfer from a Flash order changes it; app's Koin, stand-in back end. */
@RunWith(AndroidJUnit4::class)
class OrderDetailsStandInTest {

    @Test
    fun ordersRouteToTheirScreensAndATransferMakesTheOrderMixed() {
        // use closes this server when the block ends, even if an assertion fails.
        StandInServer.start().use { server ->
            HostResolver.baseUrl = server.baseUrl()
            val koin = GlobalContext.get()
            val users = koin.get<UserRepository>()
            try {
                users.profile = adaProfile()
                runBlocking {
                    val history = storedOrderHistory()
                    val flash = history.orders.first { it.orderNumber == "70002" }
                    val eTickets = history.orders.first { it.orderNumber == "70001" }
                    fun target(orderId: String) =
                        koin.get<OrderDetailsViewModel> { parametersOf(orderId) }.getTargetScreen(false)

                    assertTrue(target(flash.uniqueOrderId) is OrderDetailsViewModel.TargetScreen.MobileId)
                    assertTrue(target(eTickets.uniqueOrderId) is OrderDetailsViewModel.TargetScreen.ETicket)
                    // An id that matches no stored order yields no target rather than an error.
                    assertNull(target("no-such-order"))

                    // Sending one of the two Flash tickets changes the order on the server and in the stored history.
                    val sent = koin.get<TransferMobileIdTickets>()(TransferMobileIdTickets.Request(
                        flash.tickets.take(1), flash, AXSTransferRecipient(email = "ben.ticket@belrelia.example", firstName = "Ben", lastName = "Ticket"), null
                    )).data!!.order
                    // The returned order carries the forwarded first ticket; with one ticket
                    // forwarded and the other not, the route becomes Mixed.
                    assertEquals(AXSTicket.Status.Forwarded, sent.tickets[0].status)
                    assertTrue(target(flash.uniqueOrderId) is OrderDetailsViewModel.TargetScreen.Mixed)
                    // Reading back through GetOrderHistory shows that the recipient was stored on
                    // the ticket, not only returned by the transfer call.
                    val reloaded = koin.get<GetOrderHistory>()(GetOrderHistory.Request()).data!!.history.orders.first { it.orderNumber == "70002" }
                    assertEquals("ben.ticket@belrelia.example", reloaded.tickets[0].forwardedTo!!.email)
                }
            } finally {
                users.profile = null
                // Storing a null history clears the orders this test loaded and changed, so they
                // do not reach other tests.
                koin.get<StoreOrderHistory>()(StoreOrderHistory.Request(null))
                HostResolver.baseUrl = null
            }
        }
    }
}
