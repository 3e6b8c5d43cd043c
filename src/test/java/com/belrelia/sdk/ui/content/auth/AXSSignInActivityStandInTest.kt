/*
 * Builds AXSSignInActivity inside withStandIn, fills in a data-set user's e-mail and password,
 * presses sign in and polls until the activity finishes. Success is checked in three places: the
 * activity is finishing, its result is RESULT_OK, and Koin's UserRepository holds a profile with
 * id 5001.
 */
package com.belrelia.sdk.ui.content.auth

import android.os.Looper
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.ui.R
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The SDK's sign-in screen, as the app hosts it, signs a data-set user in against the stand-in back end. */
@RunWith(AndroidJUnit4::class)
class AXSSignInActivityStandInTest {

    @Test
    fun dataSetUserSignsInThroughTheScreen() {
        withStandIn {
            startProviders(ApplicationProvider.getApplicationContext())
            val controller = Robolectric.buildActivity(AXSSignInActivity::class.java).setup()
            val activity = controller.get()
            // Runs the screen's posted start-up work before the fields are looked up.
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<TextInputLayout>(R.id.axsSignInEmail)!!.editText!!.setText("ada.fan@belrelia.example")
            activity.findViewById<TextInputLayout>(R.id.axsSignInPassword)!!.editText!!.setText("Lanterns-2027")
            // Idles again so the text-change handling runs before the button is pressed.
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<android.view.View>(R.id.axsSignInBtn)!!.performClick()
            // Polls for up to 60 seconds of wall time. Each round sleeps 50 ms for background work
            // and then advances the main looper's clock by 100 ms, and the loop stops early once
            // the activity is finishing.
            val deadline = System.currentTimeMillis() + 60_000
            while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            // Asserted again because the loop also ends when the deadline passes.
            assertTrue(activity.isFinishing)
            assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertEquals("5001", GlobalContext.get().get<UserRepository>().profile!!.id)
        }
    }
}
