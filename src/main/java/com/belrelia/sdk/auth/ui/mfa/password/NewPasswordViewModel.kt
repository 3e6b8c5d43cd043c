/*
 * Drives a new-password form. Text events rebuild the input state, recompute which of the five
 * listed password requirements pass, and refresh the ready flag from the registered validation
 * rules. A change-password event runs the update through the async loader. Success emits a reset
 * effect; failure clears both fields and shows the error. Cancel posts a cancellation message and
 * goes back, and dismissing the success banner marks the password changed before going back.
 */
package com.belrelia.sdk.auth.ui.mfa.password

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.auth.state.AuthStateManager
import com.belrelia.sdk.auth.legacy.ui.AuthSharedContract
import com.belrelia.sdk.ui.content.auth.base.PasswordRequirement
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.utils.async.AsyncLoader
import com.belrelia.sdk.ui.utils.input.InputRequirements
import com.belrelia.sdk.ui.utils.input.InputValidation
import kotlinx.coroutines.launch

/**
 * ViewModel for the new password screen.
 *
 * Validates password requirements and updates the user's password through [AuthStateManager].
 *
 * Tracks password requirement states (uppercase, lowercase, number, length, match) and
 * enables submission only when all requirements are met.
 *
 * @param authStateManager the auth state manager for password updates
 * @param messageQueue the message queue for posting cancellation messages
 */
class NewPasswordViewModel(
    private val authStateManager: AuthStateManager,
    private val messageQueue: MessageQueue,
    private val asyncLoader: AsyncLoader,
) : BaseViewModel<NewPasswordContract.State, NewPasswordContract.Event, NewPasswordContract.Effect>() {

    override fun createInitialState(): NewPasswordContract.State = NewPasswordContract.State()

    /**
     * Three rules: both fields non-empty, and the passing-requirements list as long as the full
     * requirement list. Because that list is filtered from PASSWORD_REQUIREMENTS, equal size means
     * every requirement passed; with 4 of 5 passing the size is 4 and the form stays not ready.
     * Each lambda reads currentState when checked, not when registered.
     */
    private val validation = InputValidation<Unit> {
        register { currentState.inputState.value.password }.require { InputRequirements.notEmpty() }
        register { currentState.inputState.value.repeatedPassword }.require { InputRequirements.notEmpty() }
        register { currentState.inputState.value.passedPasswordRequirements.value }
            .require {
                InputRequirements.check<List<PasswordRequirement>> {
                    it.size == PASSWORD_REQUIREMENTS.size
                }
            }
    }

    override fun handleEvent(event: NewPasswordContract.Event) {
        when (event) {
            is NewPasswordContract.Event.SetPassword -> updateInput { copy(password = event.password) }
            is NewPasswordContract.Event.SetRepeatedPassword -> updateInput { copy(repeatedPassword = event.password) }
            NewPasswordContract.Event.ChangePassword -> resetPassword()
            // Only the loading state returns to Idle; the entered passwords are kept.
            NewPasswordContract.Event.DismissError -> currentState.loadingState.value = NewPasswordContract.LoadingState.Idle
            NewPasswordContract.Event.Cancel -> {
                // The message is sent in a launched coroutine while GoBack is set right away, so
                // the effect does not wait for the send to finish.
                viewModelScope.launch {
                    messageQueue.send(AuthSharedContract.Message.Cancelled)
                }
                setEffect { NewPasswordContract.Effect.GoBack }
            }

            NewPasswordContract.Event.DismissSuccessBanner -> {
                // The auth state is marked as changed before the screen navigates back.
                authStateManager.markPasswordAsChanged()
                setEffect { NewPasswordContract.Effect.GoBack }
            }
        }
    }

    /**
     * Updates the password with [AuthStateManager.updatePassword] and reports the result.
     */
    private fun resetPassword() {
        // The loading-state holder is read once and handed to the loader, which sets it from
        // toLoading and fromResult.
        val loadingState = currentState.loadingState
        asyncLoader.load(
            scope = viewModelScope,
            block = {
                authStateManager.updatePassword(currentState.inputState.value.password).execute()
            },
            state = loadingState,
            toLoading = { NewPasswordContract.LoadingState.Loading },
            fromResult = { result ->
                val error = result.exceptionOrNull()
                if (error == null) {
                    setEffect { NewPasswordContract.Effect.PasswordReset }
                    NewPasswordContract.LoadingState.Loading
                } else {
                    // Going through updateInput also recomputes requirements and the ready flag,
                    // which turns false because the empty fields fail the notEmpty rules.
                    updateInput { copy(password = "", repeatedPassword = "") }
                    setEffect { NewPasswordContract.Effect.ShowError(error) }
                    NewPasswordContract.LoadingState.Error(error.message)
                }
            }
        )
    }

    /**
     * - Updates [currentState.inputState] with the [block] parameter
     * - Validates requirements in [currentState.inputState.value.passedPasswordRequirements]
     * - Validates entire input in [currentState.inputState.value.isReady]
     */
    private fun updateInput(block: NewPasswordContract.InputState.() -> NewPasswordContract.InputState) {
        // Builds the next input state without storing it yet.
        val inputState = currentState.inputState.value.block()
        // The requirement results are written through the holder on the current input state before
        // the new state replaces it.
        currentState.inputState.value.passedPasswordRequirements.value = validateRequirements(
            inputState.password,
            inputState.repeatedPassword
        )
        currentState.inputState.value = inputState
        // Must run after the assignment above, since the validation lambdas read currentState;
        // checking earlier would judge the previous input.
        currentState.inputState.value = currentState.inputState.value.copy(ready = validation.isReady())
    }

    private fun validateRequirements(password: String, repeatedPassword: String): List<PasswordRequirement> {
        // Keeps only requirements whose validate call passes, in list order; if three pass, a
        // three-element list comes back.
        return PASSWORD_REQUIREMENTS.filter { it.validate(password, repeatedPassword) }
    }

    companion object {
        /**
         * The size of this list is the pass threshold the validation rules compare against.
         */
        private val PASSWORD_REQUIREMENTS = listOf(
            PasswordRequirement.Uppercase,
            PasswordRequirement.Lowercase,
            PasswordRequirement.Number,
            PasswordRequirement.Length,
            PasswordRequirement.Match
        )
    }
}
