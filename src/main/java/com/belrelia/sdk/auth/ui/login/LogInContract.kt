package com.belrelia.sdk.auth.ui.login

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.auth.models.AXSPlusIdUser
import com.belrelia.sdk.auth.models.AXSUserProfile
import com.belrelia.sdk.auth.ui.login.social.BlizzardData
import com.belrelia.sdk.auth.state.AXSLoginType
import com.belrelia.sdk.ui.UIMessage
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState

/**
 * Contract of the log-in screen (e-mail and password).
 */
object LogInContract {

    data class State(
        val email: String = "",
        val password: String = "",
        val loading: Boolean = false,
        val error: Throwable? = null,
    ) : UIState {
        val isDataReady: Boolean get() = email.isNotBlank() && password.isNotEmpty()
    }

    sealed class Event : UIEvent {
        data class ChangeEmail(val email: String) : Event()
        data class ChangePassword(val password: String) : Event()
        object LogIn : Event()
        data class LogInWithBlizzard(val data: BlizzardData) : Event()
        data class LogInWithPlusId(val user: AXSPlusIdUser?) : Event()
    }

    sealed class Effect : UIEffect {
        object SignedIn : Effect()
        /** A step that the sign-in requires before it finishes (its screen in the auth graph's mfa). */
        data class GoToStep(val requirement: AXSAuthRequirement) : Effect()
        /** Signed in over the sign-in's first screen, the auth entry: back to it, which takes the steps. */
        object BackToEntry : Effect()
    }

    sealed class Message : UIMessage {
        /** Sent to the message queue when a user signed in here, with how and as whom. */
        data class SignedIn(val type: AXSLoginType, val user: AXSUserProfile) : Message()
    }
}
