/*
 * Changes the signed-in user's e-mail on account settings in MainActivity and follows the
 * unverified e-mail screen that opens as a result. The server prints the verification e-mail it
 * would send. The test captures System.out until the line with the new address appears, then waits
 * for the settings to show again and checks that the unverified screen's resend button is gone.
 * main is assigned inside the test before tap, which idles the main looper after each click, uses
 * it.
 */
package com.belrelia.sdk.ui.content.auth.unverified

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaToken
import com.belrelia.android.start.adaProfile
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.withStandIn
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.awaitMain
import com.google.android.material.textfield.TextInputLayout
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A new e-mail saved in the account settings opens the unverified e-mail screen, which sends the e-mail (U7) and closes once verified (U6). */
@RunWith(AndroidJUnit4::class)
class UnverifiedEmailFragmentStandInTest {

    private lateinit var main: MainActivity

    @Before
    fun startProviders() {
        startProviders(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun newEmailIsVerifiedThenTheSettingsShowAgain() = withStandIn { server ->
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The profile is built from the base URL of withStandIn's server, so the app's account
        // calls go to that server.
        GlobalContext.get().get<UserRepository>().profile = adaProfile(adaToken(server.baseUrl()))
        tap(com.belrelia.android.R.id.mainBotBarMyAccount)
        tap(R.id.axsMyAccountAccountInfo)

        // The stand-in prints the verification e-mail that it "sends".
        val printed = ByteArrayOutputStream()
        val out = System.out
        // Autoflush is on, so the printed line is visible to the polling check at once.
        System.setOut(PrintStream(printed, true))
        try {
            main.findViewById<TextInputLayout>(R.id.axsAccountInfoEmail)!!.editText!!.setText("ada.new@belrelia.example")
            tap(R.id.axsAccountInfoSaveBtn)
            // The wait happens while output is still captured, because the printed line is the
            // only sign that the e-mail was sent.
            awaitMain(tries = 100, pauseMs = 100) { "verification e-mail sent to ada.new@belrelia.example" in printed.toString() }
        } finally {
            // Restored in finally, so a failed wait does not leave System.out captured for later
            // tests.
            System.setOut(out)
        }
        // The stand-in reports the address verified: the screen closes, back to the settings.
        awaitMain(tries = 100, pauseMs = 100) { main.findViewById<View>(R.id.axsAccountInfoSaveBtn)?.isShown == true }
        // findViewById returns null once the unverified screen's views have left the hierarchy.
        assertTrue(main.findViewById<View>(R.id.axsUnverifiedEmailResendBtn) == null)
    }

    private fun tap(id: Int) {
        main.findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

}
