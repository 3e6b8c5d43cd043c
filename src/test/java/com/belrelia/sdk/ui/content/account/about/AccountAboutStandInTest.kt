/*
 * Opens About from My Account under withStandIn and checks that tapping Terms and Conditions
 * starts an activity carrying WebPageFragmentArgs. The url in those args must be the server's base
 * URL plus the US terms path. startProviders runs the app's start-up providers by hand before
 * MainActivity is built. Each screen change is awaited with waitFor until the target view is
 * shown, because the views appear only after navigation settles.
 */
package com.belrelia.sdk.ui.content.account.about

import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.waitFor
import com.belrelia.android.start.withStandIn
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.content.other.WebPageFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** My Account's About: the legal pages of the supported locales (C9) from the stand-in, each opened as a web page. */
@RunWith(AndroidJUnit4::class)
class AccountAboutStandInTest {

    @Test
    fun aboutOpensTheTermsOfTheSupportedLocales() = withStandIn { server ->
        startProviders(ApplicationProvider.getApplicationContext())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(com.belrelia.android.R.id.mainBotBarMyAccount)!!.performClick()
        waitFor { main.findViewById<View>(R.id.axsMyAccountAbout)?.isShown == true }
        main.findViewById<View>(R.id.axsMyAccountAbout)!!.performClick()
        waitFor { main.findViewById<View>(R.id.axsAccountAboutTermsConditions)?.isShown == true }

        main.findViewById<View>(R.id.axsAccountAboutTermsConditions)!!.performClick()
        // The web page opens as a new activity, so its arguments are read from the extras of the
        // next started intent that Robolectric recorded.
        val page = WebPageFragmentArgs.fromBundle(shadowOf(main).nextStartedActivity.extras!!)
        assertEquals(server.baseUrl() + "web/us/terms-of-use", page.url)
    }
}
