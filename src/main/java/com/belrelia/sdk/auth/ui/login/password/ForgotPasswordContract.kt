/*
 * Defines the forgot-password screen's contract: the State it renders, the Events it accepts, a
 * GoBack effect, an EmailSent message, and its validation and loading cases. Loading progress
 * lives in a MutableStateFlow inside State, so it can change in place without building a new
 * State.
 */
package com.belrelia.sdk.auth.ui.login.password

import com.belrelia.sdk.ui.UIMessage
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState

import kotlinx.coroutines.flow.MutableStateFlow

internal object ForgotPasswordContract {
    /**
     * The default loadingState expression runs on each construction, so each State built with
     * defaults gets its own flow starting at Idle. copy() shares the same flow.
     */
    data class State(
        val email: String = "",
        val isDataReady: Boolean = false,
        val validationError: ValidationError? = null,
        val loadingState: MutableStateFlow<LoadingState> = MutableStateFlow(LoadingState.Idle)
    ): UIState
    enum class Effect: UIEffect {
        GoBack
    }
    enum class ValidationError {
        InvalidEmailFormat,
        // The request failed (the ApiError preview of ForgotPasswordScreenUI.kt).
        ApiError,
    }
    enum class Message: UIMessage {
        EmailSent
    }
    sealed class Event: UIEvent {
        data class ChangeEmail(val email: String): Event()
        /**
         * ResetPassword and DismissError carry no data, so single objects serve; ChangeEmail
         * carries the new text.
         */
        object ResetPassword: Event()
        object DismissError: Event()
    }
    sealed class LoadingState() {
        object Idle : LoadingState()
        /**
         * message is nullable, so an error may carry no text.
         */
        data class Error(val message: String?) : LoadingState()
        object Loading: LoadingState()
        // The request failed with no message to show (the ApiError preview of ForgotPasswordScreenUI.kt).
        object UnexpectedError : LoadingState()
    }
}
