package com.belrelia.sdk.auth.ui.login.social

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
 * A social sign-in through its stand-in page, with a host whose SDK settings offer Apple: the auth entry's
 * Apple button opens Apple's sign-in page, where Ben signs in; its callback's code signs him in (U1), and the partner
 * log-in step that a social sign-in asks for confirms his account before the sign-in finishes.
 */
@RunWith(AndroidJUnit4::class)
class AppleSignInStepActivityStandInTest {

    @Test
    fun anAppleSignInGoesThroughThePartnerLogIn() = withStandIn { server ->
        startProviders(ApplicationProvider.getApplicationContext())
        AXSSdk.getKoin().get<ProfileManager>().storeUserProfile(null)
        AXSSdk.getKoin().loadModules(listOf(module { single { AXSSdk.Config(socialLoginOption = listOf(AXSSocialLoginOption.APPLE)) } }), allowOverride = true)
        val activity = Robolectric.buildActivity(AXSSignInActivity::class.java).setup().get()
        val screens = AuthScreens(activity)

        screens.tap("Continue with Apple")
        screens.signInOnWebPage(server.baseUrl(), "ben.ticket@belrelia.example", "Comets-Win-4")
        screens.await("Partner account")
        screens.tap("Continue")
        waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("5002", AXSSdk.getKoin().get<ProfileManager>().profile?.id)
    }
}
