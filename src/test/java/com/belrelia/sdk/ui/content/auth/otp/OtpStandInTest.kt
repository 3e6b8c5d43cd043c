/*
 * Walks MainActivity from account settings' phone number row through the OTP phone number and
 * verification code screens, using a profile built from the base URL of withStandIn's server. The
 * server writes the code it sends to standard output. The test therefore captures System.out
 * around the send step and pulls the six-digit code out with a regular expression. It submits a
 * wrong code first and then the right one. texts collects every TextView string under a view so
 * banners and rows can be read, and tap idles the main looper after each click.
 */
package com.belrelia.sdk.ui.content.auth.otp

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaProfile
import com.belrelia.android.start.adaToken
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.withStandIn
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.awaitMain
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Account settings' phone number row: the OTP phone number and verification code screens against the stand-in (U4, U5). */
@RunWith(AndroidJUnit4::class)
class OtpStandInTest {

    private lateinit var main: MainActivity

    @Before
    fun startProviders() {
        startProviders(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun phoneNumberIsVerifiedWithTheCodeSentToIt() = withStandIn { server ->
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The profile starts with a phone number already set, and the test enters a different
        // number below to replace it.
        GlobalContext.get().get<UserRepository>().profile =
            adaProfile(adaToken(server.baseUrl())).copy(phone = AXSAccountPhoneNumber("phone-5001", 1, "5125550101"))
        tap(com.belrelia.android.R.id.mainBotBarMyAccount)
        tap(R.id.axsMyAccountAccountInfo)
        tap(R.id.axsAccountInfoPhoneNumber)

        // The stand-in prints the code it "texts", standing in for the message.
        val printed = ByteArrayOutputStream()
        // Keeps the original stream so the finally block can put it back even if the wait fails.
        val out = System.out
        // Autoflush is on, so each println reaches the buffer at once and the regex below can find
        // it.
        System.setOut(PrintStream(printed, true))
        try {
            main.findViewById<EditText>(R.id.axsOtpPhoneNumberInput)!!.setText("512 555 0199")
            tap(R.id.axsOtpPhoneNumberSendViaSmsBtn)
            awaitMain(tries = 100, pauseMs = 100) { main.findViewById<View>(R.id.axsOtpVerificationCodeInput)?.isShown == true }
        } finally {
            System.setOut(out)
        }
        // The pattern expects the entered number with its spaces removed. The !! fails the test if
        // no matching line was printed.
        val code = Regex("OTP code (\\d{6}) sent to 5125550199").find(printed.toString())!!.groupValues[1]

        // Picks a code that surely differs from the real one: 000000, unless that is the real
        // code, in which case 111111.
        main.findViewById<EditText>(R.id.axsOtpVerificationCodeInput)!!.setText("000000".takeIf { it != code } ?: "111111")
        tap(R.id.axsOtpVerificationCodeSubmitBtn)
        // A wrong code keeps the screen, with the server's error.
        awaitMain(tries = 100, pauseMs = 100) { main.findViewById<View>(R.id.axsOtpVerificationCodeBanner)?.isShown == true }
        // The right code goes into the same screen after the wrong one was refused.
        main.findViewById<EditText>(R.id.axsOtpVerificationCodeInput)!!.setText(code)
        tap(R.id.axsOtpVerificationCodeSubmitBtn)

        // Back on the account settings, which tell that the number was updated.
        awaitMain(tries = 100, pauseMs = 100) { main.findViewById<View>(R.id.axsAccountInfoBanner)?.isShown == true }
        // Compares the first non-empty text in the banner, since the banner may also hold empty
        // TextViews.
        assertEquals(
            "Your phone number was updated.",
            texts(main.findViewById(R.id.axsAccountInfoBanner)!!).first { it.isNotEmpty() }
        )
        // The account keeps the verified number (U5, P1) and the settings row shows it.
        awaitMain(tries = 100, pauseMs = 100) { "5125550199" in texts(main.findViewById(R.id.axsAccountInfoPhoneNumber)!!) }
    }

    /**
     * Walks the view tree depth-first: a TextView (and so an EditText) gives its own text, a
     * ViewGroup gives its children's texts in order, and any other view gives nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tap(id: Int) {
        main.findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

}
