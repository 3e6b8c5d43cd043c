package com.belrelia.sdk.auth.ui.login

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.waitFor
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.state.AXSLoginType
import com.belrelia.sdk.auth.ui.base.authorized.AxsAuthorizedViewModel
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.UIMessage
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The auth plugin's log-in screen model (AXSSdk.auth.ui.login / loginForClaim, shown by Authorized in place of a
 * screen for signed-in users) as the app's SDK start binds it, on the stand-in (U1, P1): a wrong password shows
 * the error; Ada's sign-in stores her profile, which turns a signed-in-only screen's state to Authorized, and is
 * announced as a credentials sign-in.
 */
@RunWith(AndroidJUnit4::class)
class LogInStandInTest {

    private object S : UIState
    private object E : UIEvent
    private object F : UIEffect
    private class SignedInOnly(profileManager: ProfileManager) : AxsAuthorizedViewModel<S, E, F>(profileManager) {
        override fun createInitialState() = S
    }

    @org.junit.Before
    fun startWorkManager() {
        // WorkManager (the identity link after sign-in), which the app's start initializes from its provider.
        androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>().let { if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(it, androidx.work.Configuration.Builder().build()) }
    }

    @Test
    fun logInAuthorizesTheScreensThatWaitForIt() = withStandIn {
        val koin = AXSSdk.getKoin()
        koin.get<ProfileManager>().storeUserProfile(null)
        val screen = SignedInOnly(koin.get())
        assertEquals(AxsAuthorizedViewModel.CurrentAuthState.Unauthorized, screen.authState.value)
        val messages = mutableListOf<UIMessage>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { koin.get<MessageQueue>().messages.collect { messages += it } }

        val model = koin.get<LogInViewModel>()
        model.setEvent(LogInContract.Event.ChangeEmail("ada.fan@belrelia.example"))
        model.setEvent(LogInContract.Event.ChangePassword("wrong"))
        model.setEvent(LogInContract.Event.LogIn)
        waitFor { model.currentState.error != null }
        assertNotNull(model.currentState.error)

        model.setEvent(LogInContract.Event.ChangePassword("Lanterns-2027"))
        model.setEvent(LogInContract.Event.LogIn)
        waitFor { screen.authState.value is AxsAuthorizedViewModel.CurrentAuthState.Authorized }
        assertEquals("5001", (screen.authState.value as AxsAuthorizedViewModel.CurrentAuthState.Authorized).user.id)
        waitFor { messages.isNotEmpty() }
        val signedIn = messages.single() as LogInContract.Message.SignedIn
        assertTrue(signedIn.type == AXSLoginType.Credentials && signedIn.user.email == "ada.fan@belrelia.example")
        scope.cancel()
    }
}
