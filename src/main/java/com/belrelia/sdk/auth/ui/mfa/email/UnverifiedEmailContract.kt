/*
 * Defines the state, events, effects, loading states and message for the unverified email screen.
 * Loading progress is held in MutableStateFlow fields inside State, so it can be updated through
 * those flows while the same State instance is kept.
 */
package com.belrelia.sdk.auth.ui.mfa.email

import com.belrelia.sdk.ui.UIMessage
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState
import kotlinx.coroutines.flow.MutableStateFlow

internal object UnverifiedEmailContract {
    data class State(
        val supportUrl: String = "",
        val isForDeviceRecognition: Boolean = false,
        val maxReloadAttemptsReached: Boolean = false,
        val emailResendState: MutableStateFlow<LoadingState> = MutableStateFlow(LoadingState.Idle),
        val emailVerificationState: MutableStateFlow<LoadingState> =
            MutableStateFlow(
                LoadingState.Idle,
            ),
    ) : UIState

    /**
     * Events carry no data, so each one is a singleton object.
     */
    sealed class Event : UIEvent {
        object CheckStatus : Event()

        object Resend : Event()

        object Cancel : Event()

        object DismissSuccessMessage : Event()
    }

    /**
     * Effects carry no payload; they cover verification results, resend outcomes and leaving the
     * screen.
     */
    enum class Effect : UIEffect {
        EmailVerified,
        EmailResendError,
        EmailVerificationError,
        EmailNotVerified,
        EmailSent,
        EmailResent,
        EmailResentTwice,
        MaxResendAttemptsReached,
        GoBack,
    }

    enum class LoadingState {
        Idle,
        InProgress,
    }

    /**
     * EmailVerified is the only message kind defined.
     */
    enum class Message : UIMessage {
        EmailVerified,
    }
}
