/*
 * Describes the sign-up screen's contract: the events the UI sends, the state it renders, one-shot
 * effects, and the kinds of validation error. Input values and request status sit in
 * MutableStateFlows inside the State data class, so they can change without building a new State.
 */
package com.belrelia.sdk.auth.ui.signup

import com.belrelia.sdk.ui.content.auth.base.PasswordRequirement
import com.belrelia.sdk.regions.models.AXSLegalData
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState
import kotlinx.coroutines.flow.MutableStateFlow

internal object SignUpContract {

    sealed class Event : UIEvent {
        object CloseWithoutAuthorization : Event()

        data class ChangeFirstName(val firstName: String) : Event()
        data class ChangeLastName(val lastName: String) : Event()
        data class ChangeEmail(val email: String) : Event()
        data class ChangeConfirmEmail(val email: String) : Event()
        data class ChangePassword(val password: String) : Event()

        data class ChangeGdprConsent(val consent: Boolean) : Event()
        data class ChangePersonalDataConsent(val consent: Boolean) : Event()

        object SignUp : Event()
        object DismissError : Event()
    }

    /**
     * One snapshot of the form; passwordRequirements is itself a flow, nested inside the
     * inputState flow.
     */
    data class InputState(
        val firstName: String = "",
        val lastName: String = "",
        val email: String = "",
        val confirmEmail: String = "",
        val password: String = "",

        val gdprAccepted: Boolean = false,
        val passwordRequirements: MutableStateFlow<List<PasswordRequirement>> = MutableStateFlow(listOf()),
        val personalDataProcessingAccepted: Boolean = false,

        val ready: Boolean = false,
    )

    sealed class SignUpApiError {
        object InvalidCredentials: SignUpApiError()
        /**
         * msg is nullable and defaults to an empty string, so both null and "" can reach the UI.
         */
        data class Unrecognized(val msg: String? = ""): SignUpApiError()
    }

    sealed class SignUpState {
        object Idle: SignUpState()
        object Loading: SignUpState()
        data class Error(val e: SignUpApiError): SignUpState()
    }
    /**
     * copy() on State is shallow, so a copied State shares the same inputState and signUpState
     * flows with the original.
     */
    data class State(
        val gdprRequired: Boolean = false,
        val distilHelpUrl: String = "",
        val legals: AXSLegalData? = null,
        val inputState: MutableStateFlow<InputState> = MutableStateFlow(InputState()),
        val signUpState: MutableStateFlow<SignUpState> = MutableStateFlow(SignUpState.Idle),
        val errors: Set<ValidationError> = emptySet(),
    ) : UIState

    /**
     * Enum constants carry no data, so each effect is only a navigation signal.
     */
    enum class Effect : UIEffect {
        Finish,
        GoBack,
    }

    // error is false for checks that only warn rather than block sign-up
    enum class ValidationError(val error: Boolean = true) {
        /**
         * Constants without an argument take the default error = true.
         */
        IncorrectFirstNameLength,
        IncorrectLastNameLength,
        InvalidEmailBounds,
        InvalidEmailConsecutiveSpecialCharacters,
        InvalidEmailFormat,
        /**
         * These two pass false, so a domain or top-level-domain problem does not count as a
         * blocking error.
         */
        InvalidEmailDomain(false),
        InvalidEmailTopLevelDomain(false),
        EmailsDoNotMatch,
    }
}
