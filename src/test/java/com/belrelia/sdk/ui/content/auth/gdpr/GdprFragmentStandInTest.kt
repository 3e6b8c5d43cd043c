/*
 * Signs a user in through AXSSignInActivity with the device locale set to en-GB by the Config
 * qualifier, and answers the consent step that appears before the activity finishes. The test
 * waits for the consent screen's save button, ticks consent and saves. It then checks that the
 * activity is finishing and that the stored profile has id 5005 with marketingConsent set to true.
 */
package com.belrelia.sdk.ui.content.auth.gdpr

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.waitFor
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.content.auth.AXSSignInActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** On a UK device, a user who never gave her marketing consent signs in through the consent step, which keeps her answer (P1). */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "en-rGB")
class GdprFragmentStandInTest {

    @Test
    fun consentStepSavesTheAnswerAndFinishesTheSignIn() = withStandIn {
        startProviders(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(AXSSignInActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<TextInputLayout>(R.id.axsSignInEmail)!!.editText!!.setText("erin.consent@belrelia.example")
        activity.findViewById<TextInputLayout>(R.id.axsSignInPassword)!!.editText!!.setText("Harbour-Lights-5")
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.axsSignInBtn)!!.performClick()
        // The consent step appears only after the sign-in round trip, so the test polls for its
        // save button instead of clicking at once.
        waitFor { activity.findViewById<View>(R.id.axsGdprSaveBtn)?.isShown == true }

        // Clicked before saving, so the saved answer is consent, which the profile check below
        // expects.
        activity.findViewById<View>(R.id.axsGdprConsent)!!.performClick()
        activity.findViewById<View>(R.id.axsGdprSaveBtn)!!.performClick()
        waitFor { activity.isFinishing }
        // Asserted after the wait, so the test fails here if the activity never finished.
        assertTrue(activity.isFinishing)
        val profile = GlobalContext.get().get<UserRepository>().profile!!
        assertEquals("5005", profile.id)
        // Compared with true as a Boolean, so a null consent fails as well.
        assertEquals(true, profile.marketingConsent)
    }
}
