/*
 * Clicks Help on My Account in MainActivity, takes the intent this starts from the Robolectric
 * shadow, checks that it resolves to a declared activity, and builds AXSWebPageActivity with it.
 * The page's toolbar texts must include Help. Its WebView's last loaded URL must start with http
 * and equal the intent's url extra.
 */
package com.belrelia.sdk.ui.content.other

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.all
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.ui.R
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** My Account's Help opens the SDK's web page activity (graph axs_web_page), which shows the region's help page under its title. */
@RunWith(AndroidJUnit4::class)
class AXSWebPageActivityTest {

    @Test
    fun helpOpensTheWebPageWithItsTitle() {
        // Firebase is initialised before the activity is built.
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(com.belrelia.android.R.id.mainBotBarMyAccount)!!.performClick()
        // Idles so the My Account screen is shown before the Help entry is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.axsMyAccountHelp)!!.performClick()

        // Robolectric records started intents instead of launching them, so the test takes the
        // intent from the shadow and builds the page itself.
        val intent = shadowOf(main).nextStartedActivity
        // resolveActivity returns null if no manifest entry matches the intent.
        assertNotNull(main.packageManager.resolveActivity(intent, 0))
        val page = Robolectric.buildActivity(AXSWebPageActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Collects the texts of every TextView among the toolbar's descendants, since the title is
        // shown in one of them.
        val toolbarTexts = page.findViewById<Toolbar>(R.id.axsIntegrationToolbar)!!.all().filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(toolbarTexts.toString(), "Help" in toolbarTexts)
        val loaded = shadowOf(page.findViewById<WebView>(R.id.axsWebPageWebView)!!).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith("http"))
        // The loaded URL must be exactly the one passed in the url extra.
        assertEquals(intent.getStringExtra("url"), loaded)
    }

}
