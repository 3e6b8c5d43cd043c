/*
 * Defines the event, state, effect and message types that the Apple sign-in view model and its
 * screen exchange.
 */
package com.belrelia.sdk.auth.ui.login.social.apple

import android.net.Uri
import com.belrelia.sdk.ui.UIMessage
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState

object AppleSignInContract {

    sealed class Event: UIEvent{
        /**
         * Carries the URI that the web view hands back when it reaches the redirect address.
         */
        data class ProcessAppleData(val uri: Uri):Event()
    }
    data class State(
        val url: String,
        val redirectUrl : String,
        val appleRedirectUrl : String
    ) : UIState

    enum class Effect: UIEffect {
        /**
         * This is the only effect, and the screen answers it by navigating up.
         */
        GoBack
    }

    sealed class Message :UIMessage{
        data class AppleDataReceived(val data:AppleData):Message()
    }

    data class AuthState(val sti:String = "apple",val redirect:String)
}
