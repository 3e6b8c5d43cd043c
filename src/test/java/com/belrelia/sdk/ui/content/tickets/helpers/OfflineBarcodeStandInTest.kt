package com.belrelia.sdk.ui.content.tickets.helpers

import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaProfile
import com.belrelia.android.start.adaToken
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.waitFor
import com.belrelia.android.start.withStandIn
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.core.api.HostResolver
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/**
 * The offline barcode: when the Tickets tab cannot load the order history (no network), the user's mobile ID opens
 * in the offline barcode sheet, drawn on the device, with the user's e-mail address, and the window is kept secure.
 */
@RunWith(AndroidJUnit4::class)
class OfflineBarcodeStandInTest {

    @Test
    fun ticketsTabWithoutNetworkOpensTheMobileIdOffline() = withStandIn { server ->
        startProviders(ApplicationProvider.getApplicationContext())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val flash = AXSFlashUser(71001, 9100171001, AXSRegionData.US, "flash-5001", "ada.fan@belrelia.example", "Ada", "Fan", "1")
        GlobalContext.get().get<UserRepository>().profile = adaProfile(adaToken(server.baseUrl())).copy(linkedFlashUsers = listOf(flash))
        // No back end answers on port 1.
        HostResolver.baseUrl = "http://127.0.0.1:1/"

        main.findViewById<View>(com.belrelia.android.R.id.mainBotBarTickets)!!.performClick()
        // The sheet appears asynchronously after the load fails, and getLatestDialog can be null
        // before that, so the safe calls let the poll keep waiting instead of throwing.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.axsOfflineBarcodeEmail) != null }
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("ada.fan@belrelia.example", sheet.findViewById<TextView>(R.id.axsOfflineBarcodeEmail)!!.text.toString())
        assertNotNull(sheet.findViewById<ImageView>(R.id.axsMobileIdBarcode)!!.drawable)
        // The flag is read from the activity's window attributes, not the dialog's.
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
    }
}
