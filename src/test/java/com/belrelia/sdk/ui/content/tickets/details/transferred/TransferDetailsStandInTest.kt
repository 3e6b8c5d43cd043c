/*
 * Follows one seat from the main activity's Tickets tab through a transfer and back. It opens the
 * top order, fills the transfer form for one seat, confirms the preview, then finds the transfer
 * under the Transferred tab and recalls it. Each dialog step waits for a dialog other than the one
 * captured before the action, and lists are laid out before their rows are clicked. The final
 * check rereads order 70002 through GetOrderHistory, and the finally block signs out and clears
 * the stored history.
 */
package com.belrelia.sdk.ui.content.tickets.details.transferred

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaToken
import com.belrelia.android.start.adaProfile
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.waitFor
import com.belrelia.android.start.withStandIn
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.usecases.user.tickets.GetOrderHistory
import com.belrelia.sdk.usecases.user.tickets.StoreOrderHistory
import java.net.HttpURLConnection
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * A seat sent to a friend from the order's mobile ID screen (Transfer, its seats and recipient, the transfer preview) shows under the Tickets tab's Transferred tab; its transfer details
 * (axs_your_tickets' transfer details destination) recall it, and the stand-in gives the seat back.
 */
@RunWith(AndroidJUnit4::class)
class TransferDetailsStandInTest {

    @Test
    fun transferredSeatIsRecalledFromItsTransferDetails() = withStandIn { server ->
        val koin = GlobalContext.get()
        val users = koin.get<UserRepository>()
        try {
            startProviders(ApplicationProvider.getApplicationContext())
            // Signed in before the activity is built, so the Tickets tab has orders to list once
            // opened.
            users.profile = adaProfile(adaToken(server.baseUrl()))
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.findViewById<View>(com.belrelia.android.R.id.mainBotBarTickets)!!.performClick()
            waitFor { (main.findViewById<RecyclerView>(R.id.axsYourTicketsList)?.adapter?.itemCount ?: 0) > 0 }
            val orders = main.findViewById<RecyclerView>(R.id.axsYourTicketsList)!!
            // Layout gives the list its child rows; without it getChildAt(0) returns null and the
            // !! throws.
            orders.measure(0, 0); orders.layout(0, 0, 1080, 1920)
            // The first row is opened; the check at the end reads order 70002.
            orders.getChildAt(0)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            // The order's mobile ID screen: Transfer asks for the seats and the recipient, then the transfer preview sends seat 8.
            val byText = { text: String ->
                ArrayList<View>().also { main.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first { (it as TextView).text == text }
            }
            main.findViewById<View>(R.id.axsUserMobileIdTransfer)!!.performClick()
            val form = main.findViewById<LinearLayout>(R.id.axsMobileIdTransferForm)!!
            // Picks only the checkbox whose label ends in Seat 8, so just one of the order's seats
            // is sent.
            form.children.filterIsInstance<CheckBox>().first { it.text.endsWith("Seat 8") }.isChecked = true
            // zip fills the edit fields in layout order and stops at the shorter list.
            listOf("Grace", "Friend", "grace.friend@belrelia.example", "grace.friend@belrelia.example")
                .zip(form.children.filterIsInstance<EditText>().toList()) { text, field -> field.setText(text) }
            // byText collects views whose text contains the string, ignoring case, then keeps the
            // first whose text equals it exactly; every match is cast to TextView.
            byText("Review transfer").performClick()
            waitFor { main.findViewById<View>(R.id.axsTransferDetailsConfirmBtn)?.isShown == true }
            // Captures the dialog showing now, which may be null, so the wait below detects the
            // one the confirmation opens.
            val homeAlert = ShadowAlertDialog.getLatestAlertDialog()
            main.findViewById<View>(R.id.axsTransferDetailsConfirmBtn)!!.performClick()
            waitFor { ShadowAlertDialog.getLatestAlertDialog() !== homeAlert }
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
            // After the success dialog is closed, the test waits for the orders list to have rows
            // again before switching tabs.
            waitFor { (main.findViewById<RecyclerView>(R.id.axsYourTicketsList)?.adapter?.itemCount ?: 0) > 0 }

            main.findViewById<View>(R.id.axsYourTicketsTabTransferred)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val list = main.findViewById<RecyclerView>(R.id.axsYourTicketsList)!!
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            // Lays out the Transferred list and opens its first row's transfer details.
            list.getChildAt(0)!!.performClick()
            waitFor { main.findViewById<TextView>(R.id.axsTransferDetailsRecipientEmail)?.isShown == true }
            // The recipient email shown must be the one typed into the transfer form.
            assertEquals("grace.friend@belrelia.example", main.findViewById<TextView>(R.id.axsTransferDetailsRecipientEmail)!!.text.toString())

            main.findViewById<View>(R.id.axsTransferDetailsRecallBtn)!!.performClick()
            val confirm = ShadowAlertDialog.getLatestAlertDialog()
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // The identity check keeps the confirmation dialog itself from counting as the new
            // one.
            waitFor { ShadowAlertDialog.getLatestAlertDialog() !== confirm }
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val reloaded = runBlocking { koin.get<GetOrderHistory>()(GetOrderHistory.Request()).data!!.history }
            // Both seats being Available shows that the recall reached the server.
            assertEquals(listOf(AXSTicket.Status.Available, AXSTicket.Status.Available),
                reloaded.orders.first { it.orderNumber == "70002" }.tickets.map { it.status })
        } finally {
            users.profile = null
            // Clears the stored history so the transfer and recall do not carry into other tests.
            koin.get<StoreOrderHistory>()(StoreOrderHistory.Request(null))
        }
    }
}
