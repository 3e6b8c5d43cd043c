package com.belrelia.sdk.auth.state

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.models.AXSLegalData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The sign-in state (AuthStateManager) as the app's SDK start binds it, on the stand-in: a sign-in with a stale
 * password (U1) waits for the new password step, which sets it (P2) and lets the sign-in finish (P1); a sign-up (U2)
 * finishes as a signed-up user.
 */
@RunWith(AndroidJUnit4::class)
class AuthStateManagerStandInTest {

    @Before
    fun start() {
        // WorkManager (the identity link after sign-in), which the app's start initializes from its provider.
        ApplicationProvider.getApplicationContext<android.content.Context>().let { if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(it, androidx.work.Configuration.Builder().build()) }
        // A US user in the US region: elsewhere (GDPR) the sign-in would also wait for the marketing consent step.
        java.util.Locale.setDefault(java.util.Locale.US)
        AXSSdk.getKoin().get<ProfileManager>().storeUserProfile(null)
    }

    @Test
    fun staleSignInGoesOnThroughTheNewPassword() = withStandIn {
        val auth = AXSSdk.getKoin().get<AuthStateManager>()
        runBlocking {
            assertTrue(auth.logIn("dora.stale@belrelia.example", "OldKeys-2019").execute().isSuccess)
            assertEquals(AuthRequirementsState.PendingRequirement(AXSAuthRequirement.UpdatePassword), auth.authRequirements.value)

            assertTrue(auth.updatePassword("NewKeys-2026").execute().isSuccess)
            auth.markPasswordAsChanged()
            assertEquals(AuthRequirementsState.AllRequirementsPassed, auth.authRequirements.value)
            assertEquals("5004", auth.finishAuth().execute().getOrThrow().user.id)
            assertEquals("5004", (auth.authState.value as AuthState.Authorized).user.id)

            assertFalse(auth.logIn("dora.stale@belrelia.example", "OldKeys-2019").execute().isSuccess)
        }
    }

    @Test
    fun signUpFinishesSignedUp() = withStandIn {
        val auth = AXSSdk.getKoin().get<AuthStateManager>()
        runBlocking {
            val legal = AXSLegalData("https://example.invalid/privacy", "https://example.invalid/terms")
            assertTrue(auth.signUp("Eve", "New", "eve.new@belrelia.example", "Fresh-Start-7", false, legal).execute().isSuccess)
            assertEquals(AuthRequirementsState.AllRequirementsPassed, auth.authRequirements.value)
            val authorized = auth.finishAuth().execute().getOrThrow()
            assertTrue(authorized.signedUp && authorized.user.email == "eve.new@belrelia.example")
        }
    }
}
