package com.belrelia.sdk.ui.utils

import com.belrelia.android.start.storedOrderHistory
import com.belrelia.android.start.all
import com.belrelia.android.start.startProviders
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.Button
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.belrelia.sdk.models.AXSTime
import com.belrelia.sdk.ui.content.tickets.details.AXSOrderDetailsActivity
import java.util.Date
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaProfile
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.user.tickets.StoreOrderHistory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A scanned seat locator that may be passed on is shared from the mobile ID screen (on the event's day) as a PNG through
 * the app's sharing provider; app's Koin, stand-in back end (order 70002, seat 114 F 7).
 */
@RunWith(AndroidJUnit4::class)
class SeatLocatorShareStandInTest {

    @Test
    fun sharesTheScannedSeatLocatorAsPng() = withStandIn {
        val koin = GlobalContext.get()
        val users = koin.get<UserRepository>()
        try {
            startProviders(ApplicationProvider.getApplicationContext())
            users.profile = adaProfile()
            val history = storedOrderHistory()
            // The mobile ID screen offers seat locators from the event's day: the Comets game (order 70002) is moved to today.
            val today = history.copy(orders = history.orders.map {
                if (it.orderNumber == "70002") it.copy(event = it.event.copy(startDateUTC = AXSTime(Date()))) else it
            })
            koin.get<StoreOrderHistory>()(StoreOrderHistory.Request(today))
            val flash = today.orders.first { it.orderNumber == "70002" }

            val activity = Robolectric.buildActivity(
                AXSOrderDetailsActivity::class.java, AXSOrderDetailsActivity.getIntent(ApplicationProvider.getApplicationContext(), flash)
            ).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // Only seat 7 was scanned, so one share button.
            val share = activity.window.decorView.all().single { it is Button && it.text == "Share seat locator" && it.isShown }
            share.performClick()

            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            @Suppress("DEPRECATION")
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("image/png", send.type)
            @Suppress("DEPRECATION")
            val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals("com.belrelia.android.axs.sharing", uri.authority)
            val file = java.io.File(activity.cacheDir, "axs_shared/" + uri.lastPathSegment)
            assertNotNull(BitmapFactory.decodeFile(file.path))
        } finally {
            users.profile = null
            koin.get<StoreOrderHistory>()(StoreOrderHistory.Request(null))
        }
    }
}
