package com.belrelia.sdk.resale

import android.os.Looper
import android.webkit.WebView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.all
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.ui.SdkHostActivity
import com.belrelia.sdk.ui.signInAda
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The resale plugin's sales balance for an account in a region with no bank transfer: its link opens the fan
 * account's payments page.
 */
@RunWith(AndroidJUnit4::class)
class SalesBalancePaymentsStandInTest {

    @Test
    fun aBalanceWithNoBankTransferLinksToThePaymentsPage() = withStandIn { server ->
        signInAda(server)
        val profiles = AXSSdk.getKoin().get<ProfileManager>()
        val member = profiles.profile!!.linkedFlashUser!!.copy(region = AXSRegionData.UK) // no bank transfer there
        profiles.storeUserProfile(profiles.profile!!.copy(linkedFlashUsers = listOf(member), linkedFlashUser = member))
        val screens = SdkHostActivity.open({ AXSSdk.resale.target })

        screens.waitUntil { screens.texts().any { it.contains("245.50") } }
        screens.scrollList(0, 3)
        // the link under the list shows once the list has scrolled to it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        screens.tap("Go to payments")

        fun page() = screens.activity.window.decorView.all().filterIsInstance<WebView>().firstNotNullOfOrNull { shadowOf(it).lastLoadedUrl }
        screens.waitUntil { page() != null }
        assertTrue(page()!!, page()!!.contains("tab=payments"))
    }
}
