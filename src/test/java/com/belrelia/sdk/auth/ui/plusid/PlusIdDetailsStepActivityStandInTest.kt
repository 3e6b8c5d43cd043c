package com.belrelia.sdk.auth.ui.plusid

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.waitFor
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.AuthScreens
import com.belrelia.sdk.auth.legacy.integration.AXSSignInActivity
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.shared.models.AXSSocialLoginOption
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The Plus ID details step, reached from a Plus ID sign-in (a host whose SDK settings offer it): Gen signs
 * in on Plus ID's stand-in page; his Plus ID account lacks a phone number (U10), so the details screen opens with what
 * it has; with the number the details are saved (U10) and the sign-in finishes.
 */
@RunWith(AndroidJUnit4::class)
class PlusIdDetailsStepActivityStandInTest {

    @Test
    fun aPlusIdSignInCompletesItsDetails() = withStandIn { server ->
        startProviders(ApplicationProvider.getApplicationContext())
        AXSSdk.getKoin().get<ProfileManager>().storeUserProfile(null)
        AXSSdk.getKoin().loadModules(listOf(module { single { AXSSdk.Config(socialLoginOption = listOf(AXSSocialLoginOption.PLUS_ID)) } }), allowOverride = true)
        val activity = Robolectric.buildActivity(AXSSignInActivity::class.java).setup().get()
        val screens = AuthScreens(activity)

        screens.tap("Log in")
        screens.tap("Continue with Plus ID")
        screens.signInOnWebPage(server.baseUrl(), "gen.plus@belrelia.example", "Sakura-Line-7")
        screens.await("1-1 Marunouchi")
        screens.type("Phone", "03-5555-0107")
        screens.tap("Save")
        waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("5007", AXSSdk.getKoin().get<ProfileManager>().profile?.id)
    }
}
