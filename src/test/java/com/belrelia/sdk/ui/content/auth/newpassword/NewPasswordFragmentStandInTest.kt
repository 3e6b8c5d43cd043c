/*
 * Signs in, through AXSSignInActivity, a user that the sign-in sends on to the new-password step.
 * The test sets a new password there and checks that the activity finishes with RESULT_OK. It then
 * calls signIn on Koin's AuthRepository with the new password to confirm the server accepts it.
 * idleFor is the wait between steps: it polls a condition while driving the main looper, for at
 * most a minute.
 */
package com.belrelia.sdk.ui.content.auth.newpassword

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.repositories.user.auth.AuthRepository
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.content.auth.AXSSignInActivity
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A user whose password is stale is sent from sign-in to the new-password step, which replaces it. */
@RunWith(AndroidJUnit4::class)
class NewPasswordFragmentStandInTest {

    @Test
    fun stalePasswordIsReplacedAfterSignIn() {
        withStandIn {
            startProviders(ApplicationProvider.getApplicationContext())
            val activity = Robolectric.buildActivity(AXSSignInActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // Local helper that writes into the EditText inside each TextInputLayout, so every
            // layout it is given must have one.
            fun field(id: Int, text: String) = activity.findViewById<TextInputLayout>(id)!!.editText!!.setText(text)
            field(R.id.axsSignInEmail, "dora.stale@belrelia.example")
            field(R.id.axsSignInPassword, "OldKeys-2019")
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<View>(R.id.axsSignInBtn)!!.performClick()
            // The new-password screen shows only after the server answers the sign-in, so the test
            // waits for its field.
            idleFor(60_000) { activity.findViewById<View>(R.id.axsNewPasswordPassword)?.isShown == true }
            field(R.id.axsNewPasswordPassword, "FreshKeys-2026")
            field(R.id.axsNewPasswordConfirmPassword, "FreshKeys-2026")
            // Idles so both fields' text is handled before the button is pressed.
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<View>(R.id.axsNewPasswordConfirmBtn)!!.performClick()
            idleFor(60_000) { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            // The back end now takes the new password.
            val repository = GlobalContext.get().get<AuthRepository>()
            // runBlocking runs the repository's suspend call on the test thread, and non-null data
            // means the server accepted the new password.
            assertNotNull(runBlocking { repository.signIn("dora.stale@belrelia.example", "FreshKeys-2026").executeAsync().data })
        }
    }

    /**
     * Calls done() until it returns true or millis of wall time pass, sleeping 50 ms and then
     * advancing the main looper by 100 ms in each round. It returns quietly at the deadline, so
     * callers assert the outcome afterwards.
     */
    private fun idleFor(millis: Long, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}
