/*
 * Opens the order details activity for one of the fixture user's stored orders and drives its
 * screens with clicks and dialogs against a StandInServer. open starts providers, signs in, finds
 * the order in the stored history and builds the activity with it. The helpers find visible text,
 * press dialog buttons, wait for a dialog newer than the last one and reread an order through
 * GetOrderHistory. Each test acts through the UI, then checks both what is shown and what the
 * stored history now holds; the @After signs out and clears that history.
 */
package com.belrelia.sdk.ui.content.tickets.details

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaProfile
import com.belrelia.android.start.adaToken
import com.belrelia.android.start.all
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.storedOrderHistory
import com.belrelia.android.start.waitFor
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.template.AXSBanner
import com.belrelia.sdk.usecases.user.tickets.GetOrderHistory
import com.belrelia.sdk.usecases.user.tickets.StoreOrderHistory
import com.belrelia.sdk.usecases.user.tickets.refund.RequestRefund
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The ticket details screens as the order details route to them (AXSOrderDetailsActivity, graph axs_order_details), signed in
 * as Ada with the stand-in back end: the mobile ID screen of her Flash order (70002) and, on the e-tickets screen of her
 * refundable e-ticket order (70001), the refund (T3), the donation of the refund and the e-ticket share with its revoke (T2).
 */
@RunWith(AndroidJUnit4::class)
class TicketDetailsScreensStandInTest {
    /**
     * Being a getter, it reads whichever Koin context is current at each use rather than one
     * captured when the test class was built.
     */
    private val koin get() = GlobalContext.get()

    @After
    fun signOut() {
        // Clearing the profile and the stored history keeps one test's sign-in and order changes
        // out of the next.
        koin.get<UserRepository>().profile = null
        koin.get<StoreOrderHistory>()(StoreOrderHistory.Request(null))
    }

    private fun open(orderNumber: String, baseUrl: String): AXSOrderDetailsActivity {
        startProviders(ApplicationProvider.getApplicationContext())
        koin.get<UserRepository>().profile = adaProfile(adaToken(baseUrl))
        // first throws if the stored history lacks this order number, so a missing fixture order
        // fails the test here.
        val order = storedOrderHistory().orders.first { it.orderNumber == orderNumber }
        return Robolectric.buildActivity(
            AXSOrderDetailsActivity::class.java, AXSOrderDetailsActivity.getIntent(ApplicationProvider.getApplicationContext(), order)
        ).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * single fails on no match or on more than one, so this both finds the view and checks that
     * the visible text is unique.
     */
    private fun AXSOrderDetailsActivity.shown(text: String): View =
        window.decorView.all().single { it is TextView && it.text.toString() == text && it.isShown }

    private fun answerDialog(button: Int) {
        // Takes the latest dialog, so it must be called right after the action that opened the
        // dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitForNewDialog(): android.app.AlertDialog {
        val before = ShadowAlertDialog.getLatestAlertDialog()
        // The identity check means a dialog already showing before the action does not count; if
        // none was showing, any new dialog passes.
        waitFor { ShadowAlertDialog.getLatestAlertDialog().let { it != null && it !== before } }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    /**
     * Reads through the GetOrderHistory use case, so the checks see what was stored after the UI's
     * calls, not what the screen shows.
     */
    private fun storedOrder(orderNumber: String) =
        runBlocking { koin.get<GetOrderHistory>()(GetOrderHistory.Request()).data!!.history }.orders.first { it.orderNumber == orderNumber }

    @Test
    fun flashOrderOpensItsMobileIdWithItsSeatsAndBarcode() = withStandIn { server ->
        val activity = open("70002", server.baseUrl())
        assertNotNull(activity.findViewById<View>(R.id.axsMobileIdDetails))
        val seats = activity.findViewById<RecyclerView>(R.id.axsMobileIdContentList)!!
        val texts = seats.all().filterIsInstance<TextView>().map { it.text.toString() }
        // Passing the texts as the message shows which rows were found when a seat is missing.
        assertTrue(texts.toString(), texts.any { it.endsWith("Seat 7") } && texts.any { it.endsWith("Seat 8") })
        // A drawable on the barcode view means a barcode was rendered for the order.
        assertNotNull(activity.findViewById<ImageView>(R.id.axsMobileIdBarcode)!!.drawable)
    }

    @Test
    fun refundableETicketOrderIsRefundedOnce() = withStandIn { server ->
        val activity = open("70001", server.baseUrl())
        activity.findViewById<View>(R.id.axsTicketDetailsRefundRequestBtn)!!.performClick()
        answerDialog(DialogInterface.BUTTON_POSITIVE)
        val banner = activity.findViewById<AXSBanner>(R.id.axsTicketDetailsOrderStatusBanner)!!
        // The banner appears only once the refund answer comes back, so the test waits for it
        // before reading the message.
        waitFor { banner.visibility == View.VISIBLE }
        assertTrue(banner.message.toString().startsWith(activity.getString(R.string.axs_your_tickets_order_refund_pending)))
        // With the refund pending, the refund controls are hidden and each of the order's two
        // tickets shows a refund row.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.axsTicketDetailsRefundGroup)!!.visibility)
        val rows = activity.window.decorView.all().filter { it.id == R.id.axsTicketDetailsItemRefund && it.isShown }
        assertEquals(2, rows.size)

        // The stand-in grants a refund once: a second ask is refused.
        assertNull(runBlocking { koin.get<RequestRefund>()(RequestRefund.Request(storedOrder("70001"))) }.data)
    }

    @Test
    fun refundIsDonatedToACharityOfTheDonateForm() = withStandIn { server ->
        val activity = open("70001", server.baseUrl())
        activity.findViewById<View>(R.id.axsTicketDetailsDonateBtn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The charity rows arrive from the server, so the form is ready only when both are there;
        // the first one is then chosen.
        waitFor { (activity.findViewById<LinearLayout>(R.id.axsDonateCharities)?.childCount ?: 0) == 2 }
        activity.findViewById<LinearLayout>(R.id.axsDonateCharities)!!.getChildAt(0).performClick()
        answerDialog(DialogInterface.BUTTON_POSITIVE)
        // Confirming the donation leads to a new dialog, which the test waits for and closes with
        // its neutral button.
        waitForNewDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The order opens anew: its e-tickets tell of the donation, which the stand-in keeps.
        val banner = activity.findViewById<AXSBanner>(R.id.axsTicketDetailsOrderStatusBanner)!!
        assertTrue(banner.message.toString(), banner.message.toString().startsWith(activity.getString(R.string.axs_your_tickets_order_refund_donated)))
        // The stored refund status shows the donation reached the server and the history, not only
        // the banner.
        assertEquals(AXSRefund.Status.DonationPending, storedOrder("70001").refund!!.status)
    }

    @Test
    fun eTicketIsSharedThenTakenBack() = withStandIn { server ->
        val activity = open("70001", server.baseUrl())
        activity.findViewById<View>(R.id.axsTicketDetailsShareBtn)!!.performClick()
        val form = activity.findViewById<LinearLayout>(R.id.axsTicketDetailsShareForm)!!
        // Only the first ticket is picked, which the status list below reflects: Shared, then
        // Available.
        form.children.filterIsInstance<CheckBox>().first().isChecked = true
        // zip pairs each string with an edit field in layout order and stops at the shorter list,
        // so any extra fields stay empty.
        listOf("Grace", "Friend", "grace.friend@belrelia.example", "grace.friend@belrelia.example")
            .zip(form.children.filterIsInstance<EditText>().toList()) { text, field -> field.setText(text) }
        activity.shown(activity.getString(R.string.axs_ticket_detail_share_review)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<Button>(R.id.axsReviewShareBtn)!!.performClick()
        // Waits for the dialog that follows the share call and closes it before the history is
        // read.
        waitForNewDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(AXSTicket.Status.Shared, AXSTicket.Status.Available), storedOrder("70001").tickets.map { it.status })

        // The order now opens its mixed screen: the shared ticket, with whom it went to, is taken back.
        activity.shown("grace.friend@belrelia.example")
        activity.shown(activity.getString(R.string.axs_ticket_detail_revoke)).performClick()
        // Confirms the revoke; a further dialog follows, as it did for the share.
        answerDialog(DialogInterface.BUTTON_POSITIVE)
        waitForNewDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(AXSTicket.Status.Available, AXSTicket.Status.Available), storedOrder("70001").tickets.map { it.status })
        // With no ticket shared any more, the share button is back on screen.
        assertNotNull(activity.findViewById<View>(R.id.axsTicketDetailsShareBtn))
    }
}
