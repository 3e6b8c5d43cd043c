/*
 * Builds AXSSignUpActivity inside withStandIn, waits for its form and fills it in. It checks that
 * the sign-up button's enabled state follows the password rules before submitting. After the
 * server creates the account, the activity finishes with RESULT_OK and Koin's UserRepository holds
 * a profile with the new e-mail. idleFor is the polling loop behind both waits.
 */
package com.belrelia.sdk.ui.content.auth.signup

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.content.auth.AXSSignUpActivity
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The SDK's sign-up screen creates an account on the stand-in back end and signs its user in. */
@RunWith(AndroidJUnit4::class)
class SignUpFragmentStandInTest {

    @Test
    fun newUserSignsUpThroughTheScreen() {
        withStandIn {
            startProviders(ApplicationProvider.getApplicationContext())
            val activity = Robolectric.buildActivity(AXSSignUpActivity::class.java).setup().get()
            // The content group is not shown at once, so the test polls for it before it touches
            // any field.
            idleFor(60_000) { activity.findViewById<View>(R.id.axsSignUpContentGroup)?.isShown == true }
            fun field(id: Int, text: String) = activity.findViewById<TextInputLayout>(id)!!.editText!!.setText(text)
            field(R.id.axsSignUpFirstName, "Grace")
            field(R.id.axsSignUpLastName, "Hopper")
            field(R.id.axsSignUpEmail, "grace.hopper@belrelia.example")
            field(R.id.axsSignUpPassword, "compilers")
            // Terms are ticked here, so the password is the only thing that keeps the button
            // disabled.
            activity.findViewById<CheckBox>(R.id.axsSignUpTermsCheckbox)!!.isChecked = true
            // Idles so the form re-checks its fields before the button state is read.
            shadowOf(Looper.getMainLooper()).idle()
            // The password meets no uppercase or number requirement: the form isn't ready.
            assertFalse(activity.findViewById<View>(R.id.axsSignUpBtn)!!.isEnabled)
            // Adding an uppercase letter and digits makes the form ready, as the next assertion
            // expects.
            field(R.id.axsSignUpPassword, "Compilers-1952")
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(activity.findViewById<View>(R.id.axsSignUpBtn)!!.isEnabled)
            activity.findViewById<View>(R.id.axsSignUpBtn)!!.performClick()
            idleFor(60_000) { activity.isFinishing }
            // The result code is read through the activity's Robolectric shadow.
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertEquals("grace.hopper@belrelia.example", GlobalContext.get().get<UserRepository>().profile!!.email)
        }
    }

    /**
     * Calls done() until it returns true or millis of wall time pass, sleeping 50 ms and then
     * advancing the main looper by 100 ms in each round. It returns quietly at the deadline, so
     * the assertions after it decide the outcome.
     */
    private fun idleFor(millis: Long, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}
