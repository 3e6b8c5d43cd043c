package com.belrelia.sdk.account.social

import android.app.Activity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.answerFacebookLogIn
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.account.account
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.ui.SdkHostActivity
import com.belrelia.sdk.ui.signInAda
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The account plugin's social accounts (AXSSdk.account's settings): Connect Facebook runs Facebook's log-in
 * (its stand-in, answered as its page would for a stand-in account) and links that account to Ada's (P1); Disconnect
 * unlinks it.
 */
@RunWith(AndroidJUnit4::class)
class SocialAccountsStepActivityStandInTest {

    @After
    fun signOut() {
        AXSSdk.getKoin().get<ProfileManager>().storeUserProfile(null)
    }

    @Test
    fun facebookIsLinkedAndUnlinked() = withStandIn { server ->
        signInAda(server)
        val profiles = AXSSdk.getKoin().get<ProfileManager>()
        // Each call loads the profile again with the current token, so it reflects the latest
        // action; the !! throws if no profile is signed in.
        fun facebook() = runBlocking { profiles.loadUserProfile(profiles.profile!!.token) }.getOrThrow().facebookInfo
        val screens = SdkHostActivity.open({ AXSSdk.account.target }) { navigate(AXSSdk.account.navigation.settings.socialAccounts) }

        screens.press("Connect Facebook Account, Link")
        val activity = screens.activity
        var logIn: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // The screen starts the login for a result asynchronously after the press, so the test
        // polls Robolectric's record of started activities; the lambda stores what it finds in
        // logIn.
        screens.waitUntil { logIn = shadowOf(activity).nextStartedActivityForResult; logIn != null }
        assertEquals("com.facebook.FacebookActivity", logIn!!.intent.component?.className)
        // Answers with the intercepted request code and RESULT_OK, as the screen's result handler
        // expects for its own login request.
        shadowOf(activity).callOnActivityResult(logIn!!.requestCode, Activity.RESULT_OK, answerFacebookLogIn(logIn!!.intent, confirmed = true))
        screens.await("Disconnect Facebook Account, Link")
        assertEquals(AXSUserProfile.Social("100010001", true), facebook())

        screens.press("Disconnect Facebook Account, Link")
        screens.await("Connect Facebook Account, Link")
        // Expects the Facebook entry to remain with isActive false; if the entry were missing, the
        // safe call would give null and the assertion would fail.
        assertEquals(false, facebook()?.isActive)
    }
}
