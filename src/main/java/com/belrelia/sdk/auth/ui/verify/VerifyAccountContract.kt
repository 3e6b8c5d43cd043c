/*
 * Defines the messages between the verify-account screen and its view model: events go in, State's
 * flows carry loading and banner status out, and GoBack closes the screen.
 */
package com.belrelia.sdk.auth.ui.verify

import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState
import kotlinx.coroutines.flow.MutableStateFlow

object VerifyAccountContract {

    enum class Event : UIEvent {
        ClearNotification,
        ReloadAccount,
        SendVerificationEmail,
        TryToClose,
    }

    /**
     * The screen collects each flow on its own; a null notification, like None, shows no banner.
     */
    data class State(
        val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false),
        val notification: MutableStateFlow<Notification?> = MutableStateFlow(null),
    ) : UIState

    enum class Effect : UIEffect {
        GoBack,
    }

    enum class Notification {
        None,
        EmailSent,
        ErrorSendingEmail,
    }
}
