package com.belrelia.sdk.ui.content.tickets.details.wallet

import com.belrelia.android.start.storedOrderHistory
import com.belrelia.android.start.all
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaProfile
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.content.tickets.details.MobileIdFragment
import com.belrelia.sdk.ui.template.AXSBanner
import com.belrelia.sdk.usecases.user.tickets.StoreOrderHistory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Save to Google Wallet from a Flash order's ticket details (job 3.45): the order details graph opens the
 * mobile ID screen, its wallet button the wallet explanation, whose continue asks the wallet pass service;
 * the stand-in's service has no pass, so the retry banner shows. App's Koin, stand-in back end.
 */
@RunWith(AndroidJUnit4::class)
class WalletExplanationStandInTest {

    @Test
    fun walletWithoutAPassOffersARetry() = withStandIn {
        val koin = GlobalContext.get()
        val users = koin.get<UserRepository>()
        try {
            users.profile = adaProfile()
            val history = storedOrderHistory()
            val flash = history.orders.first { it.orderNumber == "70002" }

            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val host = NavHostFragment.create(R.navigation.axs_order_details, bundleOf("orderId" to flash.uniqueOrderId))
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
            shadowOf(Looper.getMainLooper()).idle()

            val mobileId = host.childFragmentManager.primaryNavigationFragment as MobileIdFragment
            mobileId.requireView().all().filterIsInstance<Button>().single { it.text == "Save to Google Wallet" }.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val wallet = host.childFragmentManager.primaryNavigationFragment as WalletExplanationFragment
            val banner = wallet.requireView().findViewById<AXSBanner>(R.id.axsWalletExplanationBanner)!!
            wallet.requireView().findViewById<Button>(R.id.axsWalletExplanationContinueBtn)!!.performClick()
            val deadline = System.currentTimeMillis() + 20_000
            while (banner.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(View.VISIBLE, banner.visibility)
            assertEquals(View.VISIBLE, wallet.requireView().findViewById<Button>(R.id.axsWalletExplanationContinueBtn)!!.visibility)
        } finally {
            users.profile = null
            koin.get<StoreOrderHistory>()(StoreOrderHistory.Request(null))
        }
    }
}
