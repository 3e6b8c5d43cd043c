/*
 * Shows SignInWaysDialog in a bare AppCompatActivity with two sign-in options. It checks that only
 * those two rows are visible, that tapping one hands it back through the fragment result API, and
 * that the dialog then closes. The looper is paused, so the test idles the main looper after
 * showing the dialog and after the click before reading anything.
 */
package com.belrelia.sdk.ui.content.auth.signin

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.sdk.models.AXSSocialLoginOption
import com.belrelia.sdk.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * In PAUSED looper mode, posted work runs only when the test idles the main looper.
 */
@RunWith(AndroidJUnit4::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SignInWaysDialogTest {

    /**
     * Minimal host whose MaterialComponents theme is set before super.onCreate, so the theme is in
     * place when the dialog's views inflate.
     */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun offersTheEnabledWaysAndHandsBackTheChosenOne() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        var chosen: Any? = null
        // Registered before the dialog is shown, with host as its lifecycle owner, so it is in
        // place when the result arrives. The chosen option comes back as a Serializable under
        // KEY_SELECTED.
        host.supportFragmentManager.setFragmentResultListener(SignInWaysDialog.KEY_RESULT, host) { _, result ->
            @Suppress("DEPRECATION")
            chosen = result.getSerializable(SignInWaysDialog.KEY_SELECTED)
        }
        // The arguments come from getBundle, with only Facebook and Apple enabled.
        SignInWaysDialog()
            .apply { arguments = SignInWaysDialog.getBundle(listOf(AXSSocialLoginOption.FACEBOOK, AXSSocialLoginOption.APPLE)) }
            .show(host.supportFragmentManager, "signin")
        shadowOf(Looper.getMainLooper()).idle()

        // requireView fails if the dialog has no view yet, which is why the looper was idled
        // first.
        val view = host.supportFragmentManager.findFragmentByTag("signin")!!.requireView()
        fun way(id: Int) = view.findViewById<View>(id)!!
        assertEquals(View.VISIBLE, way(R.id.axsSignInWayFB).visibility)
        assertEquals(View.VISIBLE, way(R.id.axsSignInWayApple).visibility)
        // Options that were not passed stay gone.
        assertEquals(View.GONE, way(R.id.axsSignInWayPlusId).visibility)
        assertEquals(View.GONE, way(R.id.axsSignInWayBlizzard).visibility)

        way(R.id.axsSignInWayApple).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(AXSSocialLoginOption.APPLE, chosen)
        // The fragment is no longer in the manager after the choice, so the dialog dismissed
        // itself.
        assertNull(host.supportFragmentManager.findFragmentByTag("signin"))
    }
}
