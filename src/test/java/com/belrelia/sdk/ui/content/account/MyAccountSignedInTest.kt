/*
 * Runs MainActivity under Robolectric against the shared StandInServer and checks that My Account
 * shows a signed-in user's name and sales balance. The test points the API base URL system
 * property at the server and signs in over plain HTTP to obtain OAuth tokens. It then writes a
 * profile carrying those tokens and a linked flash member into the UserRepository held by Koin.
 * Clicking the My Account tab leads to the balance load, which completes off the main thread, so
 * the test idles and sleeps in rounds before checking the balance text.
 */
package com.belrelia.sdk.ui.content.account

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.ui.R
import com.belrelia.stubs.server.StandInServer
import com.google.firebase.FirebaseApp
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** My Account of a signed-in user: the sales balance comes from the stand-in server (B1). */
@RunWith(AndroidJUnit4::class)
class MyAccountSignedInTest {

    @After
    fun clearHost() {
        // The base URL is a process-wide system property; clearing it keeps later tests in the
        // same JVM from reaching this server.
        System.clearProperty("belrelia.api.baseUrl")
    }

    @Test
    fun signedInUserSeesTheFlashMembersSalesBalance() {
        val server = StandInServer.shared()
        System.setProperty("belrelia.api.baseUrl", server.baseUrl())
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        val oauth = signIn(server.baseUrl(), "ada.fan@belrelia.example", "Lanterns-2027")
        // The profile is written after setup, when Koin's global context holds the UserRepository,
        // and before the My Account tab is opened.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Stored as the sign-in stores the user: the profile with its tokens and linked flash member.
        GlobalContext.get().get<UserRepository>().profile = profile(
            AXSAccessToken(oauth.get("access_token").asString, oauth.get("refresh_token").asString),
            AXSFlashUser(71001, 1, AXSRegionData.US, "", "ada.fan@belrelia.example", "Ada", "Fan", "1")
        )

        main.findViewById<View>(com.belrelia.android.R.id.mainBotBarMyAccount)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val balance = main.findViewById<TextView>(R.id.axsMyAccountSalesBalance)!!
        // Each round idles the main looper and then sleeps 100 ms, so the balance response can be
        // posted back. The asserts below decide whether the test passes.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (balance.text.contains("245")) return@repeat
            Thread.sleep(100)
        }

        assertEquals("Ada Fan", main.findViewById<TextView>(R.id.axsMyAccountUserName)!!.text.toString())
        assertTrue(balance.isShown)
        // The check expects two decimals, so the formatting of 245.50 is part of what is tested;
        // on failure the message shows the actual text.
        assertTrue(balance.text.toString(), balance.text.contains("245.50"))
    }

    private fun signIn(baseUrl: String, email: String, password: String): JsonObject {
        // Posts the credentials as JSON to the server's authenticate path and returns only the
        // reply's oauth object. Its access_token and refresh_token become the stored
        // AXSAccessToken.
        val connection = URL(baseUrl + "proxy/v3/flash/migrate/authenticate").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("""{"username":"$email","password":"$password"}""".toByteArray()) }
        return connection.inputStream.use { JsonParser.parseReader(it.reader()).asJsonObject.getAsJsonObject("oauth") }
    }

    /**
     * Most optional fields are null or empty. The same flash member is both the only entry of
     * linkedFlashUsers and the linkedFlashUser.
     */
    private fun profile(token: AXSAccessToken, member: AXSFlashUser) = AXSUserProfile(
        id = "5001", firstName = "Ada", lastName = "Fan", email = "ada.fan@belrelia.example", phone = null,
        otpSetUp = null, emailVerificationSupported = true, marketingConsent = null, tocVersion = null,
        pp2Version = null, isNative = true, facebookInfo = null, blizzardInfo = null, location = null, token = token,
        communications = emptyList(), ageRestrictionData = emptyList(), isTempAccount = false,
        linkedFlashUsers = listOf(member), linkedFlashUser = member
    )
}
