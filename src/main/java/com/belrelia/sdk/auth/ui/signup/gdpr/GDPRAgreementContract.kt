/*
 * Defines the GDPR consent screen's state, the user events it accepts, the one-shot effects it
 * emits and the two phases of the save request.
 */
package com.belrelia.sdk.auth.ui.signup.gdpr

import com.belrelia.sdk.regions.models.AXSLegalData
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState

import kotlinx.coroutines.flow.MutableStateFlow

internal object GDPRAgreementContract {
    /**
     * The confirmation flow is held inside State as a mutable flow, so copy keeps the same
     * instance and its value is changed directly rather than through a new State.
     */
    data class State(
        val legals: AXSLegalData? = null,
        val confirmationState: MutableStateFlow<ConfirmationState> = MutableStateFlow(ConfirmationState.Idle),
        val gdprAccepted: Boolean = false,
        val unsubscribeEmail: String = "",
        val axsUrl: String = ""
    ) : UIState

    sealed class Event : UIEvent {
        data class SetConsent(val consent: Boolean) : Event()
        object DismissError : Event()
        object Save : Event()
    }

    sealed class Effect : UIEffect {
        data class ShowError(val e: Throwable) : Effect()
        object Finish : Effect()
    }

    sealed class ConfirmationState {
        object Idle : ConfirmationState()
        object Loading : ConfirmationState()
    }
}
