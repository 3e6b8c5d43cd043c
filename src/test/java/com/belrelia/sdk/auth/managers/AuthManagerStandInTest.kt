package com.belrelia.sdk.auth.managers

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.api.auth.AXSSignInError
import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.auth.api.auth.AuthStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The auth plugin's manager as the app's SDK start binds it (AXSAuth, installed with AXSForm1099):
 * sign-in with the stand-in's users (U1), then the finished sign-in loads and stores the profile
 * (P1, U9) that ProfileManager's flow gives, and its refresh token gives a new access token (U11);
 * a password change to the same password and a wrong
 * password fail.
 */
@RunWith(AndroidJUnit4::class)
class AuthManagerStandInTest {

    @Test
    fun signInFinishesWithTheStoredProfileAndWrongPasswordFails() = withStandIn {
        val koin = AXSSdk.getKoin()
        val manager = koin.get<AuthManager>()
        runBlocking {
            val response = manager.signIn("ada.fan@belrelia.example", "Lanterns-2027").execute().getOrThrow()
            assertEquals(AuthStatus.Authenticated, response.status)
            val token = (response.token as AXSTempToken.AccessToken).token

            val profile = manager.finishAuthProcess(token = token).getOrThrow()
            assertEquals("5001", profile.id)
            assertEquals(profile, koin.get<ProfileManager>().profileFlow.value)
            assertEquals("5001", koin.get<ProfileManager>().profile!!.id)

            // Her refresh token gives a new access token (U11).
            val refreshed = manager.refreshAccessToken(token.refreshToken).execute().getOrThrow()
            assertTrue(refreshed.token!!.accessToken.let { it.isNotBlank() && it != token.accessToken })

            // The server refuses the password she has (P2): the change fails with its description.
            val unchanged = manager.changePassword("Lanterns-2027").execute()
            assertEquals("Choose a new password.", unchanged.exceptionOrNull()!!.message)

            val refused = manager.signIn("ada.fan@belrelia.example", "wrong").execute()
            assertTrue((refused.exceptionOrNull() as AXSSignInError).invalidCredentials)
        }
    }
}
