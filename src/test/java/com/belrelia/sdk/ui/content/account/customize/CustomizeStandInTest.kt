/*
 * Drives MainActivity under Robolectric to My Account's Customize screen for a signed-in profile
 * with one linked flash user, then checks the mobile ID barcode and the theme switch. The test
 * runs inside withStandIn, and the profile's token is built from the base URL of the server it
 * passes in. Providers start before the activity is built, and the profile goes into Koin's
 * UserRepository after setup. Each later click waits through waitFor for the screen before it to
 * load.
 */
package com.belrelia.sdk.ui.content.account.customize

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaProfile
import com.belrelia.android.start.adaToken
import com.belrelia.android.start.all
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.waitFor
import com.belrelia.android.start.withStandIn
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.data.repositories.SpecialTheme
import com.belrelia.sdk.ui.data.repositories.UiPreferencesRepository
import com.belrelia.sdk.ui.template.mobileid.AXSMobileIdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** My Account's Customize of a signed-in user: the user's mobile ID barcode, and the theme picked there is kept. */
@RunWith(AndroidJUnit4::class)
class CustomizeStandInTest {

    @Test
    fun customizeShowsTheUsersMobileIdAndKeepsThePickedTheme() = withStandIn { server ->
        startProviders(ApplicationProvider.getApplicationContext())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The same member is set as both linkedFlashUsers and linkedFlashUser, and the assertion
        // on itemsCount below expects exactly one item.
        val member = AXSFlashUser(71001, 1, AXSRegionData.US, "", "ada.fan@belrelia.example", "Ada", "Fan", "1")
        GlobalContext.get().get<UserRepository>().profile =
            adaProfile(adaToken(server.baseUrl())).copy(linkedFlashUsers = listOf(member), linkedFlashUser = member)

        main.findViewById<View>(com.belrelia.android.R.id.mainBotBarMyAccount)!!.performClick()
        // The Customize entry shows only after My Account's content loads, so the test polls for
        // it instead of clicking at once.
        waitFor { main.findViewById<View>(R.id.axsMyAccountCustomize)?.isShown == true }
        main.findViewById<View>(R.id.axsMyAccountCustomize)!!.performClick()
        // Looked up again on every call, since this view exists only once Customize is on screen.
        fun mobileId() = main.findViewById<AXSMobileIdView>(R.id.axsCustomizeUserMobileId)
        // Searches every descendant of the mobile ID view for the barcode ImageView by id, and
        // yields null while the view is missing.
        fun barcode() = mobileId()?.all()?.filterIsInstance<ImageView>()?.firstOrNull { it.id == R.id.axsMobileIdBarcode }
        // A missing view, a drawable that is not a BitmapDrawable, or a null bitmap all keep the
        // wait polling.
        waitFor { (barcode()?.drawable as? BitmapDrawable)?.bitmap != null }

        assertEquals(1, mobileId()!!.itemsCount)
        assertNotNull((barcode()!!.drawable as BitmapDrawable).bitmap)
        // The first theme (Orchid) shows; its switch button moves on to the next one and keeps it.
        main.findViewById<View>(R.id.axsCustomizeSwitchThemeBtn)!!.performClick()
        // One click moves the shown theme from Orchid to Peach, and the choice is read back
        // through Koin's UiPreferencesRepository, not from the view.
        assertEquals(SpecialTheme.Peach, GlobalContext.get().get<UiPreferencesRepository>().getCurrentSpecialTheme())
    }
}
