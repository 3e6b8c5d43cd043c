package com.belrelia.sdk.account.ui.settings.account.password

import com.belrelia.sdk.ui.UIMessage
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState

/**
 * The account settings' create password step (written from its callers: the social accounts screen
 * opens it before a Facebook-only account is unlinked, and waits for [Message.PasswordCreated]).
 */
object ChangePasswordContract {

    data class State(
        val password: String = "",
        val saving: Boolean = false,
        val error: String? = null,
    ) : UIState

    sealed class Event : UIEvent {
        data class ChangePassword(val password: String) : Event()
        object CreatePassword : Event()
    }

    enum class Effect : UIEffect {
        GoBack
    }

    sealed class Message : UIMessage {
        object PasswordCreated : Message()
    }
}
