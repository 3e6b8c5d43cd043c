package com.belrelia.sdk.auth.ui.verify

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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The verify (migrate) account step, reached from sign-in: Fay's Flash Seats account is not linked (U1), so
 * the verify account screen opens and has the migration e-mail sent (U8); she goes on without it and is signed in.
 */
@RunWith(AndroidJUnit4::class)
class VerifyAccountStepActivityStandInTest {

    @Test
    fun anUnlinkedAccountIsAskedToVerify() = withStandIn {
        startProviders(ApplicationProvider.getApplicationContext())
        AXSSdk.getKoin().get<ProfileManager>().storeUserProfile(null)
        val activity = Robolectric.buildActivity(AXSSignInActivity::class.java).setup().get()
        val screens = AuthScreens(activity)

        screens.tap("Log in")
        screens.type("Email", "fay.migrate@belrelia.example")
        screens.type("Password", "Flash-Move-66")
        screens.tap("Sign in")
        screens.await("Verify your account")
        screens.tap("Not now")
        waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("5006", AXSSdk.getKoin().get<ProfileManager>().profile?.id)
    }
}
