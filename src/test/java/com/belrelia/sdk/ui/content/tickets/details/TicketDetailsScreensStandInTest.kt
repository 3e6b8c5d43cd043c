package com.belrelia.sdk.ui.content.tickets.details

import com.belrelia.android.start.storedOrderHistory
import com.belrelia.android.start.all
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaProfile
import com.belrelia.sdk.core.api.HostResolver
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.user.tickets.StoreOrderHistory
import com.belrelia.stubs.server.StandInServer
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.usecases.user.tickets.refund.RequestRefund
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric

/** The signed-in user's Flash order routes to the mobile ID screen, which shows its seats and codes; app's Koin, stand-in back end. */
@RunWith(AndroidJUnit4::class)
class TicketDetailsScreensStandInTest {

    @Test
    fun flashOrderShowsItsSeatsAndBarcodes() {
        StandInServer.start().use { server ->
            HostResolver.baseUrl = server.baseUrl()
            val koin = GlobalContext.get()
            val users = koin.get<UserRepository>()
            try {
                users.profile = adaProfile()
                val history = storedOrderHistory()
                val flash = history.orders.first { it.orderNumber == "70002" }
                val target = koin.get<OrderDetailsViewModel> { parametersOf(flash.uniqueOrderId) }.getTargetScreen(false)
                assertTrue(target is OrderDetailsViewModel.TargetScreen.MobileId)

                val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                val fragment = MobileIdFragment().apply { arguments = bundleOf("orderId" to flash.uniqueOrderId) }
                activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
                val views = fragment.requireView().all()
                val texts = views.filterIsInstance<TextView>().map { it.text.toString() }
                assertTrue(texts.toString(), texts.any { "114" in it && "F" in it && "7" in it })
                assertTrue(texts.toString(), texts.any { "114" in it && "8" in it })
                // The order's mobile ID QR comes first.
                assertNotNull(views.filterIsInstance<ImageView>().firstOrNull()?.drawable)
            } finally {
                users.profile = null
                koin.get<StoreOrderHistory>()(StoreOrderHistory.Request(null))
                HostResolver.baseUrl = null
            }
        }
    }

    /** The e-tickets screen's rows are the ticket details items (TicketViewHolder): a refund asked for (T3) shows on each. */
    @Test
    fun requestedRefundShowsOnTheOrdersTicketRows() {
        StandInServer.start().use { server ->
            HostResolver.baseUrl = server.baseUrl()
            val koin = GlobalContext.get()
            val users = koin.get<UserRepository>()
            try {
                users.profile = adaProfile()
                val veritix = storedOrderHistory().orders.first { it.orderNumber == "70001" }
                runBlocking { koin.get<RequestRefund>()(RequestRefund.Request(veritix)) }

                val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                val fragment = ETicketsFragment().apply { arguments = bundleOf("orderId" to veritix.uniqueOrderId) }
                activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
                val refunds = fragment.requireView().all().filterIsInstance<TextView>().filter { it.id == R.id.axsTicketDetailsItemRefund }
                assertEquals(veritix.tickets.size, refunds.size)
                assertTrue(refunds.all { it.visibility == View.VISIBLE && it.text == activity.getString(R.string.axs_your_tickets_order_refund_pending) })
            } finally {
                users.profile = null
                koin.get<StoreOrderHistory>()(StoreOrderHistory.Request(null))
                HostResolver.baseUrl = null
            }
        }
    }
}
