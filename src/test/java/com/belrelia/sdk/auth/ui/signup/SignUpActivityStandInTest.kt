package com.belrelia.sdk.auth.ui.signup

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.waitFor
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.AuthScreens
import com.belrelia.sdk.auth.legacy.integration.AXSSignUpActivity
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.usecases.locales.GetSupportedLocales
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The Compose sign-up in the legacy sign-up activity, which opens on it: an e-mail address that has an
 * account is refused (U2); with a new one the account is created on the stand-in and signed in (P1), and the
 * activity finishes with RESULT_OK. Nothing can be pasted into the e-mail fields, so the confirmation is typed.
 */
@RunWith(AndroidJUnit4::class)
class SignUpActivityStandInTest {

    @Test
    fun aSignUpCreatesTheAccountAndATakenEmailIsRefused() = withStandIn {
        startProviders(ApplicationProvider.getApplicationContext())
        AXSSdk.getKoin().get<ProfileManager>().storeUserProfile(null)
        // The legal data (C9) that the sign-up accepts, which the app's start loads.
        runBlocking { GlobalContext.get().get<GetSupportedLocales>()(GetSupportedLocales.Request()) }
        val activity = Robolectric.buildActivity(AXSSignUpActivity::class.java).setup().get()
        val screens = AuthScreens(activity)

        screens.type("Forename", "Nell")
        screens.type("Surname", "Newfan")
        fill(screens, "ada.fan@belrelia.example")
        screens.tick("I agree to the processing of my personal data")
        screens.tap("Create account")
        screens.await("An account with this email already exists")
        assertFalse(activity.isFinishing)

        fill(screens, "nell.newfan@belrelia.example")
        screens.tap("Create account")
        waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("nell.newfan@belrelia.example", AXSSdk.getKoin().get<ProfileManager>().profile?.email)
    }

    @Test
    fun theEmailCannotBePastedIntoItsConfirmation() = withStandIn {
        startProviders(ApplicationProvider.getApplicationContext())
        AXSSdk.getKoin().get<ProfileManager>().storeUserProfile(null)
        val activity = Robolectric.buildActivity(AXSSignUpActivity::class.java).setup().get()
        val screens = AuthScreens(activity)
        activity.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("email", "nell.newfan@belrelia.example"))

        screens.paste("Confirm email")
        screens.type("Email", "nell.newfan@belrelia.example")
        screens.await("nell.newfan@belrelia.example")

        assertEquals(1, screens.texts().count { it == "nell.newfan@belrelia.example" })
    }

    private fun fill(screens: AuthScreens, email: String) {
        screens.type("Email", email)
        screens.type("Confirm email", email)
        screens.type("Password", "Brand-New-Keys-9")
    }
}
