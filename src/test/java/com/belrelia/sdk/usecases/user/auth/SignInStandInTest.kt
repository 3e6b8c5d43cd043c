/*
 * Drives sign-in, sign-up and password reset against the users of the server that withStandIn sets
 * up, both through the SignIn use case directly and through AuthFlow, which also stores the
 * profile in UserRepository. The two report statuses differently: a user with an outstanding
 * requirement is HasPendingRequirements from SignIn but InProgress from AuthFlow. Server changes,
 * such as a new password or a created user, persist within one withStandIn block, so the steps
 * inside each test depend on their order.
 */
package com.belrelia.sdk.usecases.user.auth

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkManager
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.api.models.user.auth.AuthStatus
import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.models.AXSLegalData
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.user.profile.IsUserAuthorized
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** The SDK's sign-in use case, as the app's Koin hands it out, against the stand-in back end's users. */
@RunWith(AndroidJUnit4::class)
class SignInStandInTest {

    /** WorkManager starts from its provider in the app; the finished sign-in schedules the identity link with it. */
    @Before
    fun startWorkManager() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Guarded because WorkManager.initialize throws if WorkManager is already initialized in
        // this process.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
    }

    @Test
    fun dataSetUserSignsInStalePasswordIsRequiredAndWrongPasswordFails() {
        withStandIn {
            val signIn = GlobalContext.get().get<SignIn>()
            runBlocking {
                val ada = signIn(SignIn.Request("ada.fan@belrelia.example", "Lanterns-2027")).data!!
                assertEquals(AuthStatus.Authenticated, ada.status)
                assertEquals("5001", ada.userId)
                // The cast also checks that an access token came back, not another AXSTempToken
                // kind; any other kind throws ClassCastException.
                assertTrue((ada.token as AXSTempToken.AccessToken).token.accessToken.isNotBlank())

                val dora = signIn(SignIn.Request("dora.stale@belrelia.example", "OldKeys-2019")).data!!
                assertEquals(AuthStatus.HasPendingRequirements, dora.status)
                // Comparing with a set demands exactly this one requirement and nothing more.
                assertEquals(setOf(AXSAuthRequirement.UpdatePassword), dora.requirements)

                val refused = signIn(SignIn.Request("ada.fan@belrelia.example", "wrong"))
                // A wrong password yields a result without data; which error it carries is not
                // checked.
                assertNull(refused.data)
            }
        }
    }

    @Test
    fun authFlowSignInStoresTheProfileWithItsToken() {
        withStandIn {
            val koin = GlobalContext.get()
            val flow = koin.get<AuthFlow>()
            runBlocking {
                assertEquals(AuthFlow.Status.Error, flow.signIn("ada.fan@belrelia.example", "wrong").status)
                // A refused sign-in leaves no access token in UserRepository.
                assertNull(koin.get<UserRepository>().accessToken)

                assertEquals(AuthFlow.Status.Authenticated, flow.signIn("ada.fan@belrelia.example", "Lanterns-2027").status)
                val profile = koin.get<UserRepository>().profile!!
                assertEquals("5001", profile.id)
                assertEquals("ada.fan@belrelia.example", profile.email)
                assertTrue(koin.get<IsUserAuthorized>()(IsUserAuthorized.Request()).data!!.isAuthorized)

                flow.clearState()
                assertEquals(AuthFlow.Status.InProgress, flow.signIn("dora.stale@belrelia.example", "OldKeys-2019").status)
                // AuthFlow reports the pending user as InProgress and holds the outstanding
                // requirements in flow.requirements, which updateRequirement then works through.
                assertEquals(setOf(AXSAuthRequirement.UpdatePassword), flow.requirements)
                val updated = flow.updateRequirement(AXSAuthRequirement.UpdatePassword) { updatePassword("NewKeys-2027") }
                assertTrue(updated.requirementCompleted)
                assertEquals(AuthFlow.Status.Authenticated, updated.result.status)
                // After the password update, the stored profile is user 5004's, replacing 5001
                // from the earlier sign-in.
                assertEquals("5004", koin.get<UserRepository>().profile!!.id)

                flow.clearState()
                // Succeeds with the password set by updateRequirement, so the server kept that
                // change.
                assertEquals(AuthFlow.Status.Authenticated, flow.signIn("dora.stale@belrelia.example", "NewKeys-2027").status)
            }
        }
    }

    @Test
    fun signUpCreatesTheUserAndSignsItIn() {
        withStandIn {
            val koin = GlobalContext.get()
            val flow = koin.get<AuthFlow>()
            val legal = AXSLegalData(privacyUrl = "https://www.belrelia.com/privacy", termsUrl = "https://www.belrelia.com/terms")
            runBlocking {
                flow.clearState()
                // A new email signs up and is signed in at once: the stored profile afterwards has
                // that email.
                val created = flow.signUp("Eve", "Newfan", "eve.new@belrelia.example", "FreshStart-1", true, legal)
                assertEquals(AuthFlow.Status.Authenticated, created.status)
                assertEquals("eve.new@belrelia.example", koin.get<UserRepository>().profile!!.email)

                flow.clearState()
                // The same email a second time ends in Error, because the previous call created
                // that user on the server.
                assertEquals(AuthFlow.Status.Error, flow.signUp("Eve", "Again", "eve.new@belrelia.example", "FreshStart-1", true, legal).status)
            }
        }
    }

    @Test
    fun resetPasswordEmailGoesOnlyToAKnownUser() {
        withStandIn {
            val sendResetPasswordEmail = GlobalContext.get().get<SendResetPasswordEmail>()
            runBlocking {
                assertTrue(sendResetPasswordEmail(SendResetPasswordEmail.Request("ben.ticket@belrelia.example")).success)
                // An unknown email gives a result without data, while the known one above reports
                // success.
                assertNull(sendResetPasswordEmail(SendResetPasswordEmail.Request("nobody@belrelia.example")).data)
            }
        }
    }
}
