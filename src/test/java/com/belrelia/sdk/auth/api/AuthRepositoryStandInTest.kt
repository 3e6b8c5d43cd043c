/*
 * Runs the real AuthRepository against a StandInServer started for the test. A HostResolver
 * returns the server's base URL, and an ApiDelegate supplies fixed client values. The test checks
 * that correct credentials return a user id and an access token, and that a wrong password comes
 * back as a 400 error rather than an exception.
 */
package com.belrelia.sdk.auth.api

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.sdk.api.ApiDelegate
import com.belrelia.sdk.api.HostResolver
import com.belrelia.sdk.api.JsonParser
import com.belrelia.stubs.server.StandInServer
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Sign-in of the SDK's auth repository against the stand-in back end's users. */
@RunWith(AndroidJUnit4::class)
class AuthRepositoryStandInTest {

    /**
     * Fixed client values; there is no logging interceptor, and notifyIpBlocked does nothing.
     */
    private val delegate = object : ApiDelegate {
        override val clientId = "client"
        override val clientSecret = "secret"
        override val shortClientId = 1
        override val axsAppId = "app"
        override val sdkToken = "sdk-token"
        override val identityToken = ""
        override val version = "1"
        override val orderHistoryTimeout = 0L
        override val logRocketInterceptor = null
        override fun notifyIpBlocked(url: String) = Unit
    }

    @Test
    fun dataSetUserSignsInAndWrongPasswordFails() {
        // use closes the server even when an assertion throws.
        StandInServer.start().use { server ->
            val repository = AuthRepository(delegate, HostResolver { server.baseUrl() }, JsonParser(Gson()))

            val signedIn = repository.signIn("ada.fan@belrelia.example", "Lanterns-2027").execute()
            assertEquals("5001", signedIn.data!!.userId)
            assertTrue(signedIn.data!!.oauth.accessToken.isNotBlank())

            val refused = repository.signIn("ada.fan@belrelia.example", "wrong").execute()
            // The refusal arrives as a response with code 400 and an error whose
            // invalidCredentials flag is set.
            assertEquals(400, refused.responseCode)
            assertTrue(refused.error!!.invalidCredentials)
        }
    }
}
