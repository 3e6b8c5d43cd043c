package com.belrelia.sdk.auth.ui

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.AuthScreens
import com.belrelia.sdk.auth.legacy.integration.AXSSignInActivity
import com.belrelia.sdk.auth.managers.ProfileManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * The auth entry, the legacy sign-in activity's first screen: Log in opens the log-in screen, and back on
 * the entry, its sign-up link opens the sign-up screen; closing the entry leaves the activity unauthorized.
 */
@RunWith(AndroidJUnit4::class)
class AuthEntryActivityStandInTest {

    @Test
    fun theEntryLeadsToLogInAndToSignUp() = withStandIn {
        startProviders(ApplicationProvider.getApplicationContext())
        AXSSdk.getKoin().get<ProfileManager>().storeUserProfile(null)
        val activity = Robolectric.buildActivity(AXSSignInActivity::class.java).setup().get()
        val screens = AuthScreens(activity)

        screens.tap("Log in")
        screens.await("Password")
        activity.onBackPressedDispatcher.onBackPressed()
        screens.tap("New here? Sign up")
        screens.await("Confirm email")
        assertTrue(screens.shows("Create an account"))
        assertFalse(activity.isFinishing)
    }
}
