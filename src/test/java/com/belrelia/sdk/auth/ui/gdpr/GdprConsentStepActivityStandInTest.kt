/*
 * Drives the legacy sign-in activity under a UK English locale from the entry through log-in to
 * the marketing consent screen, then checks that the activity closed with RESULT_OK and that the
 * stored profile now carries the consent. The profile is cleared first so the activity opens
 * signed out, and the supported locales are loaded before the activity is built. Each tap or type
 * waits on screen text, so the steps must follow the order in which the screens appear.
 */
package com.belrelia.sdk.auth.ui.gdpr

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
import com.belrelia.sdk.usecases.locales.GetSupportedLocales
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The sign-in's GDPR consent step: on a UK device, Erin, who never gave her marketing consent, signs in
 * (U1); the auth entry leads her to the consent screen, her consent is saved (P1) and the sign-in finishes.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "en-rGB")
class GdprConsentStepActivityStandInTest {

    @Test
    fun theConsentIsSavedAndTheSignInFinishes() = withStandIn {
        startProviders(ApplicationProvider.getApplicationContext())
        AXSSdk.getKoin().get<ProfileManager>().storeUserProfile(null)
        // Runs the supported-locales use case with a default request so its result is in place
        // before the activity is created.
        runBlocking { GlobalContext.get().get<GetSupportedLocales>()(GetSupportedLocales.Request()) }
        val activity = Robolectric.buildActivity(AXSSignInActivity::class.java).setup().get()
        val screens = AuthScreens(activity)

        screens.tap("Log in")
        screens.type("Email", "erin.consent@belrelia.example")
        screens.type("Password", "Harbour-Lights-5")
        screens.tap("Sign in")
        // Waits for the consent screen's heading; if the sign-in finished without this step, the
        // wait would not see it.
        screens.await("Stay in touch")
        screens.tick("Yes, send me news and offers from Belrelia by email (www.belrelia.com). I can unsubscribe at any time at unsubscribe@optout.example.")
        screens.tap("Continue")
        waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Comparing against true means that a null profile or a null consent flag also fails.
        assertEquals(true, AXSSdk.getKoin().get<ProfileManager>().profile?.marketingConsent)
    }
}
