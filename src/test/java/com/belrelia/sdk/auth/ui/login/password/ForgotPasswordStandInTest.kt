package com.belrelia.sdk.auth.ui.login.password

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.waitFor
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.UIMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The auth plugin's forgot password screen model (opened from the log-in screen) as the app's SDK start
 * binds it: an address that is no e-mail is refused without a call; a known user's gets the reset e-mail (U3).
 */
@RunWith(AndroidJUnit4::class)
class ForgotPasswordStandInTest {

    @Test
    fun aKnownAddressGetsTheResetEmail() = withStandIn {
        val messages = mutableListOf<UIMessage>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { AXSSdk.getKoin().get<MessageQueue>().messages.collect { messages += it } }
        val model = AXSSdk.getKoin().get<ForgotPasswordViewModel>()

        model.setEvent(ForgotPasswordContract.Event.ChangeEmail("ada.fan"))
        model.setEvent(ForgotPasswordContract.Event.ResetPassword)
        assertEquals(ForgotPasswordContract.ValidationError.InvalidEmailFormat, model.currentState.validationError)

        model.setEvent(ForgotPasswordContract.Event.ChangeEmail("ada.fan@belrelia.example"))
        model.setEvent(ForgotPasswordContract.Event.ResetPassword)
        waitFor { messages.isNotEmpty() }
        assertEquals(listOf(ForgotPasswordContract.Message.EmailSent), messages)
        scope.cancel()
    }
}
