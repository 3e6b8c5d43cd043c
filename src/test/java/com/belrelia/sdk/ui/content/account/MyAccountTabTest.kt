/*
 * Walks the signed-out My Account tab of MainActivity under Robolectric. The sign-in prompt group
 * is shown and the user group hidden. The appearance screen is then opened, Dark is picked and
 * saved. The result is read from the UiPreferencesRepository in Koin's global context, so the test
 * checks that saving reaches the preference store and not just the view. tap clicks a view and
 * idles the main looper, so each navigation settles before the next lookup.
 */
package com.belrelia.sdk.ui.content.account

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.data.repositories.NightMode
import com.belrelia.sdk.ui.data.repositories.UiPreferencesRepository
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class MyAccountTabTest {

    @Test
    fun signedOutMyAccountTabShowsTheSignInPromptAndSavesTheAppearance() {
        // Firebase's start-up provider, which the console creates as Android does, is not run here.
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun tap(id: Int) {
            main.findViewById<View>(id)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        tap(com.belrelia.android.R.id.mainBotBarMyAccount)
        assertTrue(main.findViewById<View>(R.id.axsMyAccountSignedOutGroup)!!.isShown)
        assertFalse(main.findViewById<View>(R.id.axsMyAccountUserGroup)!!.isShown)

        tap(R.id.axsMyAccountAppearance)
        tap(R.id.axsAppearanceDark)
        tap(R.id.axsAppearanceSave)

        // This reads the same Koin instance the activity used, so the value is the one Save
        // stored.
        assertEquals(NightMode.Dark, GlobalContext.get().get<UiPreferencesRepository>().nightMode)
    }
}
