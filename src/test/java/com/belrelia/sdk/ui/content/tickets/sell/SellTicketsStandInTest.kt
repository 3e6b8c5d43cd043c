package com.belrelia.sdk.ui.content.tickets.sell

import com.belrelia.android.start.storedOrderHistory
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaToken
import com.belrelia.android.start.adaProfile
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.waitFor
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.widgets.ExtendSpinner
import com.belrelia.sdk.ui.content.tickets.details.AXSOrderDetailsActivity
import com.belrelia.sdk.usecases.user.tickets.GetOrderHistory
import com.belrelia.sdk.usecases.user.tickets.StoreOrderHistory
import com.google.android.material.textfield.TextInputLayout
import java.net.HttpURLConnection
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * The sell flow of a Flash order, opened from the order's mobile ID screen (graph axs_order_sell_flow): seats, price and options, then the
 * member's saved cards from the stand-in (B2) and a card added there, the listing preview with its
 * fees, and listing; the stand-in's order then holds the seats as listed, and the mobile ID screen, on the sell flow's
 * result, no longer shows the listed seat as held.
 */
@RunWith(AndroidJUnit4::class)
class SellTicketsStandInTest {

    @Test
    fun flashOrderIsListedWithANewlyAddedCard() = withStandIn { server ->
        val koin = GlobalContext.get()
        val users = koin.get<UserRepository>()
        try {
            startProviders(ApplicationProvider.getApplicationContext())
            users.profile = adaProfile(adaToken(server.baseUrl()))
            val order = runBlocking {
                val history = storedOrderHistory()
                history.orders.first { it.orderNumber == "70002" }
            }
            users.profile = users.profile!!.copy(linkedFlashUser = AXSFlashUser(
                order.memberId!!, order.mobileId!!, order.region, "flash-5001", "ada.fan@belrelia.example", "Ada", "Fan", order.regionId
            ))

            // The order's mobile ID screen offers Sell; in the US the seller confirms first.
            val details = Robolectric.buildActivity(
                AXSOrderDetailsActivity::class.java, AXSOrderDetailsActivity.getIntent(ApplicationProvider.getApplicationContext(), order)
            ).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val seats = details.findViewById<RecyclerView>(R.id.axsMobileIdContentList)!!
            assertEquals(2, seats.adapter!!.itemCount)
            details.findViewById<View>(R.id.axsUserMobileIdSell)!!.performClick()
            val bankAccountAlert = ShadowAlertDialog.getLatestAlertDialog()
            bankAccountAlert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val sellIntent = shadowOf(details).nextStartedActivity
            val activity = Robolectric.buildActivity(AXSSellTicketsActivity::class.java, sellIntent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // Two seats: tickets and options on one step. Seat 7, a price, when the listing ends and how it splits.
            val list = activity.findViewById<RecyclerView>(R.id.axsSellTicketsList)!!
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.axsListItemSelectableTicketChecked)!!.performClick()
            activity.findViewById<TextInputLayout>(R.id.axsSellTicketsPrice)!!.editText!!.setText("40")
            activity.findViewById<ExtendSpinner>(R.id.axsSellTicketsExpirationTypeSpinner)!!.setSelection(0)
            activity.findViewById<ExtendSpinner>(R.id.axsSellTicketsSplitTypeSpinner)!!.setSelection(1)
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<View>(R.id.axsSellTicketsNextBtn)!!.performClick()

            // The member's two saved cards, then the add-card row: a new card with its billing address
            // (country and state from the stand-in, B3) is saved (B2) and chosen.
            waitFor { activity.findViewById<RecyclerView>(R.id.axsChooseCreditCardList)?.adapter?.itemCount == 3 }
            val cards = activity.findViewById<RecyclerView>(R.id.axsChooseCreditCardList)!!
            cards.measure(0, 0); cards.layout(0, 0, 1000, 2000)
            cards.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
            waitFor { activity.findViewById<ExtendSpinner>(R.id.axsAddCreditCardStateSpinner)?.isShown == true }
            mapOf(R.id.axsAddCreditCardNumber to "4111111111111111", R.id.axsAddCreditCardNameOnCard to "Ada Fan",
                R.id.axsAddCreditCardSecurityCode to "123", R.id.axsAddCreditCardAddress1 to "1 Lantern Way",
                R.id.axsAddCreditCardCity to "Austin", R.id.axsAddCreditCardZip to "78701"
            ).forEach { (id, text) -> activity.findViewById<TextInputLayout>(id)!!.editText!!.setText(text) }
            activity.findViewById<View>(R.id.axsAddCreditCardExpirationDate)!!.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.axsDialogMonthYearPickerOkBtn)!!.performClick()
            activity.findViewById<ExtendSpinner>(R.id.axsAddCreditCardStateSpinner)!!.setSelection(0)
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<View>(R.id.axsAddCreditCardSaveBtn)!!.performClick()
            waitFor { activity.findViewById<RecyclerView>(R.id.axsChooseCreditCardList)?.adapter?.itemCount == 4 }
            assertEquals(4, activity.findViewById<RecyclerView>(R.id.axsChooseCreditCardList)!!.adapter!!.itemCount)
            activity.findViewById<View>(R.id.axsChooseCreditCardReviewListingBtn)!!.performClick()

            waitFor { activity.findViewById<TextView>(R.id.axsListingDetailsCreditCardName)?.isShown == true }
            assertEquals("Visa ending in 1111", activity.findViewById<TextView>(R.id.axsListingDetailsCreditCardName)!!.text.toString())
            activity.findViewById<View>(R.id.axsListingDetailsListBtn)!!.performClick()
            waitFor { ShadowAlertDialog.getLatestAlertDialog() !== bankAccountAlert }
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            // The sell flow's result refreshes the mobile ID screen: seat 7 is listed, only seat 8 is held.
            shadowOf(details).receiveResult(sellIntent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, seats.adapter!!.itemCount)

            val reloaded = runBlocking { koin.get<GetOrderHistory>()(GetOrderHistory.Request()).data!!.history }
            assertEquals(listOf(AXSTicket.Status.Listed, AXSTicket.Status.Available),
                reloaded.orders.first { it.orderNumber == "70002" }.tickets.sortedBy { it.seat }.map { it.status })
        } finally {
            users.profile = null
            koin.get<StoreOrderHistory>()(StoreOrderHistory.Request(null))
        }
    }
}
