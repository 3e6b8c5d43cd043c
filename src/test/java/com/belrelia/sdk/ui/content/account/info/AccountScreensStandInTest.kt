/*
 * Runs three My Account flows in MainActivity, each against a StandInServer it starts for itself:
 * saving the zip code and then signing out, changing the password, and listing orders.
 * startSignedIn must come first. It starts the server, points the belrelia.api.baseUrl system
 * property at it, signs in over plain HTTP for OAuth tokens, builds the activity and stores a
 * profile carrying those tokens in Koin's UserRepository. The tests then move through screens with
 * tap, which idles the main looper, and check results in the UI and on the server through signIn
 * and preferences. clearHost removes the property and closes the server after each test.
 */
package com.belrelia.sdk.ui.content.account.info

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.startProviders
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.awaitMain
import com.belrelia.stubs.server.StandInServer
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** My Account's screens of a signed-in user against the stand-in: settings, password, orders. */
@RunWith(AndroidJUnit4::class)
class AccountScreensStandInTest {

    /**
     * Nullable because only startSignedIn assigns it, and the safe call in clearHost then copes
     * with a test that failed before starting a server.
     */
    private var server: StandInServer? = null
    /**
     * Assigned in startSignedIn, so each test must call that before tap, field or any view lookup.
     */
    private lateinit var main: MainActivity

    @Before
    fun startProviders() {
        // Firebase and Facebook start from their providers, which the app's host creates.
        startProviders(ApplicationProvider.getApplicationContext())
    }

    @After
    fun clearHost() {
        // Removed so that tests run later do not see the base URL of a server that is being
        // closed.
        System.clearProperty("belrelia.api.baseUrl")
        server?.close()
    }

    @Test
    fun accountSettingsSavesTheZipCodeAndSignsOut() {
        // The returned token is the one the preferences lookup below needs.
        val token = startSignedIn("5001", "ada.fan@belrelia.example", "Lanterns-2027")
        tap(com.belrelia.android.R.id.mainBotBarMyAccount)
        tap(R.id.axsMyAccountAccountInfo)
        // The settings screen fills its fields from the stored profile, so the e-mail given to
        // startSignedIn shows here.
        assertEquals("ada.fan@belrelia.example", field(R.id.axsAccountInfoEmail).editText!!.text.toString())

        field(R.id.axsAccountInfoZipCode).editText!!.setText("78701")
        tap(R.id.axsAccountInfoSaveBtn)
        // Polls the server's own copy of the preferences for the new code under
        // location.postal_code, with 100 tries and 100 ms pauses between them.
        awaitMain(tries = 100, pauseMs = 100) { preferences(token).getAsJsonObject("location")?.get("postal_code")?.asString == "78701" }
        // It is not enough that the server has the code: the local profile in UserRepository must
        // pick it up too.
        awaitMain(tries = 100, pauseMs = 100) { userRepository().profile?.location?.postalCode == "78701" }

        // Sign-out sits in the activity's options menu and asks for confirmation, and the positive
        // button of the latest dialog confirms it.
        shadowOf(main).clickMenuItem(R.id.axs_menu_account_info_sign_out)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the sign-out work posted to the main looper before the profile and screen are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(userRepository().profile)
        // Once signed out, My Account shows its sign-in button again.
        assertTrue(main.findViewById<View>(R.id.axsMyAccountSignInBtn)!!.isShown)
    }

    @Test
    fun changePasswordSetsTheNewPasswordOnTheServer() {
        // This test uses a different user from the other tests and its own server, because it
        // changes the password stored there.
        startSignedIn("5002", "ben.ticket@belrelia.example", "Comets-Win-4")
        tap(com.belrelia.android.R.id.mainBotBarMyAccount)
        tap(R.id.axsMyAccountAccountInfo)
        tap(R.id.axsAccountInfoChangePassword)

        field(R.id.axsChangePasswordNew).editText!!.setText("Harbor-Lights-9")
        field(R.id.axsChangePasswordRepeat).editText!!.setText("Harbor-Lights-9")
        // Both fields hold the same new password, so the form's repeat check passes.
        tap(R.id.axsChangePasswordSaveBtn)
        // Back on the account settings once the password is set.
        awaitMain(tries = 100, pauseMs = 100) { main.findViewById<View>(R.id.axsAccountInfoSaveBtn)?.isShown == true }

        // Checked by signing in directly over HTTP: the new password gets 200 and the old one gets
        // 400, so the server replaced the password rather than adding a second one.
        assertEquals(200, signInStatus("ben.ticket@belrelia.example", "Harbor-Lights-9"))
        assertEquals(400, signInStatus("ben.ticket@belrelia.example", "Comets-Win-4"))
    }

    @Test
    fun orderHistoryListsTheUsersOrders() {
        startSignedIn("5001", "ada.fan@belrelia.example", "Lanterns-2027")
        tap(com.belrelia.android.R.id.mainBotBarMyAccount)
        tap(R.id.axsMyAccountOrderHistory)

        // Looked up at once, and the wait below only needs the list to be shown with at least one
        // laid-out row.
        val list = main.findViewById<RecyclerView>(R.id.axsOrderHistoryOrdersList)!!
        awaitMain(tries = 100, pauseMs = 100) { list.isShown && list.childCount > 0 }
        // Only rows attached as children are read, so the expected title must be among the rows
        // laid out first.
        val titles = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.axsListItemOrderHistoryEventTitle)!!.text.toString()
        }
        // The titles list serves as the failure message, so a miss shows what the list held.
        assertTrue(titles.toString(), "The Copper Lanterns: Lantern Light Tour" in titles)
    }

    /** A server of its own (these tests change its users), the user signed in there and stored as sign-in stores it. */
    private fun startSignedIn(id: String, email: String, password: String): AXSAccessToken {
        // Stored in the field before anything else, so clearHost can close it even if the sign-in
        // below fails.
        val server = StandInServer.start().also { server = it }
        // Set before the activity is built on the line further down.
        System.setProperty("belrelia.api.baseUrl", server.baseUrl())
        // Reads the oauth object from the JSON reply of the server's authenticate endpoint. For an
        // error status, HttpURLConnection's inputStream throws, and the test fails here.
        val oauth = JsonParser.parseReader(signIn(email, password).inputStream.reader()).asJsonObject.getAsJsonObject("oauth")
        // Access and refresh tokens are taken as the server issued them, so the app's calls carry
        // a token the server knows.
        val token = AXSAccessToken(oauth.get("access_token").asString, oauth.get("refresh_token").asString)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Every field except id, e-mail and token is empty, null or false. Location starts null,
        // and the zip code test later finds it filled in.
        userRepository().profile = AXSUserProfile(
            id = id, firstName = "", lastName = "", email = email, phone = null, otpSetUp = null,
            emailVerificationSupported = true, marketingConsent = null, tocVersion = null, pp2Version = null,
            isNative = true, facebookInfo = null, blizzardInfo = null, location = null, token = token,
            communications = emptyList(), ageRestrictionData = emptyList(), isTempAccount = false,
            linkedFlashUsers = emptyList(), linkedFlashUser = null
        )
        return token
    }

    /**
     * Resolved from Koin on every call rather than kept in a field.
     */
    private fun userRepository() = GlobalContext.get().get<UserRepository>()

    /**
     * Returns the TextInputLayout wrapper, and callers reach its text through editText.
     */
    private fun field(id: Int) = main.findViewById<TextInputLayout>(id)!!

    /**
     * Idles the main looper after each click so posted work, such as a screen change, runs before
     * the next lookup.
     */
    private fun tap(id: Int) {
        main.findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }


    /**
     * Returns the connection unread: signInStatus reads only responseCode, while startSignedIn
     * reads the body.
     */
    private fun signIn(email: String, password: String): HttpURLConnection {
        // The path is appended with no leading slash, so baseUrl() must end with one.
        val connection = URL(server!!.baseUrl() + "proxy/v3/flash/migrate/authenticate").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // The body is built by string interpolation, so the e-mail and password must not contain
        // quotes or backslashes.
        connection.outputStream.use { it.write("""{"username":"$email","password":"$password"}""".toByteArray()) }
        return connection
    }

    /**
     * responseCode returns 4xx codes without throwing, unlike reading the input stream, so the
     * rejected old password shows up as 400.
     */
    private fun signInStatus(email: String, password: String) = signIn(email, password).responseCode

    private fun preferences(token: AXSAccessToken): JsonObject {
        // A GET with the access token as a query parameter; getInputStream throws on an error
        // status.
        val connection = URL(server!!.baseUrl() + "v1/users/0/preferences?access_token=" + token.accessToken).openConnection()
        return connection.getInputStream().use { JsonParser.parseReader(it.reader()).asJsonObject }
    }
}
