/*
 * Signs in through the AuthFlow from Koin, takes the temporary access token from its state, and
 * gets UnverifiedEmailViewModel from Koin with that token among its parameters. It then calls
 * resendEmail and loadEmailVerificationState in turn. After each call it waits with idleWhile
 * until that loader's isLoading clears, and only then reads the loader's data.
 */
package com.belrelia.sdk.ui.content.auth.unverified

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.usecases.user.auth.AuthFlow
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Shadows.shadowOf

/** The unverified-e-mail step's model, as Koin builds it, sends the e-mail and reads the status on the stand-in. */
@RunWith(AndroidJUnit4::class)
class UnverifiedEmailViewModelStandInTest {

    @Test
    fun sendsTheVerificationEmailThenReadsTheStatus() {
        withStandIn {
            startProviders(ApplicationProvider.getApplicationContext())
            val koin = GlobalContext.get()
            val flow = koin.get<AuthFlow>()
            runBlocking { flow.signIn("ada.fan@belrelia.example", "Lanterns-2027") }
            // The cast fails if sign-in left the state with any other kind of temp token, so the
            // test stops here.
            val token = (flow.state.accessToken as AXSTempToken.AccessToken).token
            // Built after sign-in so the token exists; the parameters are a fresh
            // SavedStateHandle, the token, a string and false, in that order.
            val model = koin.get<UnverifiedEmailViewModel> { parametersOf(SavedStateHandle(), token, "", false) }

            model.resendEmail()
            idleWhile { model.emailSendingLoader.isLoading }
            assertEquals(UnverifiedEmailViewModel.ResendEmailResult.EmailSent, model.emailSendingLoader.data)

            model.loadEmailVerificationState()
            idleWhile { model.accountLoader.isLoading }
            // The chain of !! fails the test if the account data or the emailVerified flag is
            // missing.
            assertTrue(model.accountLoader.data!!.data!!.validation.emailVerified!!)
        }
    }

    /**
     * A do-while loop, so it sleeps and idles at least once before checking busy, and a loader
     * whose work is posted later still gets a turn. It stops after 60 seconds of wall time either
     * way.
     */
    private fun idleWhile(busy: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        do {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        } while (busy() && System.currentTimeMillis() < deadline)
    }
}
