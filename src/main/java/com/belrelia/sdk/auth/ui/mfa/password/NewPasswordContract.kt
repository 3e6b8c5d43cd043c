/*
 * Defines the events, one-off effects and observable state for a screen where the user sets a new
 * password. User input and actions come in as Events, and outcomes go out as Effects. State keeps
 * input and loading progress in separate flows, so each can be watched and updated on its own.
 */
package com.belrelia.sdk.auth.ui.mfa.password

import com.belrelia.sdk.ui.content.auth.base.PasswordRequirement
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState
import kotlinx.coroutines.flow.MutableStateFlow

object NewPasswordContract {
    sealed class Event : UIEvent {
        data class SetPassword(val password: String) : Event()
        data class SetRepeatedPassword(val password: String) : Event()
        object ChangePassword : Event()
        object DismissError : Event()
        object Cancel : Event()
        object DismissSuccessBanner : Event()
    }

    sealed class Effect : UIEffect {
        /**
         * Carries the Throwable itself, so the receiver decides how to show it.
         */
        data class ShowError(val e: Throwable) : Effect()
        object PasswordReset : Effect()
        object GoBack : Effect()
    }

    sealed class LoadingState {
        object Idle : LoadingState()
        object Loading : LoadingState()
        /**
         * The message may be null, meaning an error with no text.
         */
        data class Error(val message: String?) : LoadingState()
    }

    /**
     * Because the fields are MutableStateFlow instances, copy() shares the same flows rather than
     * creating new ones.
     */
    data class State(
        val inputState: MutableStateFlow<InputState> = MutableStateFlow(InputState()),
        val loadingState: MutableStateFlow<LoadingState> = MutableStateFlow(LoadingState.Idle)
    ) : UIState

    /**
     * ready is stored rather than computed from the other fields, so whatever changes the
     * passwords must also set it.
     */
    data class InputState(
        val password: String = "",
        val repeatedPassword: String = "",
        val passedPasswordRequirements: MutableStateFlow<List<PasswordRequirement>> = MutableStateFlow(emptyList()),
        val ready: Boolean = false
    )
}
