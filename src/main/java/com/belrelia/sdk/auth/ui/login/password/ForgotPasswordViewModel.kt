/*
 * Drives the forgot-password screen: email edits are stored in state and readiness is recomputed,
 * and a reset request first validates the email, then sends a reset email through an async loader
 * that tracks a loading state. On success it emits a go-back effect and queues an email-sent
 * message. On failure it shows an error loading state, except for an IP-blocked sign-in error,
 * which returns to idle. Validation results come back through a callback that keeps one failing
 * error in state.
 */
package com.belrelia.sdk.auth.ui.login.password

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.auth.api.auth.AXSSignInError
import com.belrelia.sdk.auth.managers.AuthManager
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.utils.async.AsyncLoader
import com.belrelia.sdk.ui.utils.input.InputRequirements
import com.belrelia.sdk.ui.utils.input.InputValidators
import com.belrelia.sdk.ui.utils.input.InputValidation
import com.belrelia.sdk.utils.Patterns

internal class ForgotPasswordViewModel(
    private val authManager: AuthManager,
    private val messageQueue: MessageQueue,
    private val asyncLoader: AsyncLoader
) : BaseViewModel<ForgotPasswordContract.State, ForgotPasswordContract.Event, ForgotPasswordContract.Effect>() {

    override fun createInitialState(): ForgotPasswordContract.State {
        return ForgotPasswordContract.State()
    }

    override fun handleEvent(event: ForgotPasswordContract.Event) {
        when (event) {
            is ForgotPasswordContract.Event.ChangeEmail -> {
                setState { copy(email = event.email) }
                // Kept as a step after the email is stored, because the validator reads the email
                // from state rather than from the event.
                setState { copy(isDataReady = inputValidation.isReady()) }
            }

            ForgotPasswordContract.Event.DismissError -> {
                // Writes the loading state holder directly, with no state copy, to clear a shown
                // error.
                currentState.loadingState.value = ForgotPasswordContract.LoadingState.Idle
            }

            ForgotPasswordContract.Event.ResetPassword -> {
                resetPassword()
            }
        }
    }

    /**
     * Requires a non-empty email and checks it against the email pattern, tagging a mismatch as
     * InvalidEmailFormat.
     */
    private val inputValidation = InputValidation(::handleErrors) {
        register { state.value.email }
            .require { InputRequirements.notEmpty() }
            .validateBy(ForgotPasswordContract.ValidationError.InvalidEmailFormat) { InputValidators.regex(Patterns.email) }
    }

    private fun handleErrors(errors: Map<ForgotPasswordContract.ValidationError, Boolean>) {
        // Keeps only errors flagged true and takes the first one, so {InvalidEmailFormat=false}
        // leaves null.
        setState { copy(validationError = errors.filterValues { it }.keys.firstOrNull()) }
    }

    private fun resetPassword() {
        // An invalid email ends here, before any request is sent.
        if (!inputValidation.validate()) {
            return
        }

        // toLoading and fromResult each return a LoadingState, and the loader is given
        // currentState.loadingState as the holder for those values.
        asyncLoader.load(
            scope = viewModelScope,
            block = { authManager.sendResetPasswordEmail(state.value.email).execute() },
            state = currentState.loadingState,
            toLoading = { ForgotPasswordContract.LoadingState.Loading },
            fromResult = { result ->
                result.fold(
                    onSuccess = {
                        setEffect { ForgotPasswordContract.Effect.GoBack }
                        messageQueue.send(ForgotPasswordContract.Message.EmailSent)
                        ForgotPasswordContract.LoadingState.Idle
                    },
                    onFailure = { exception ->
                        val signInError = exception as? AXSSignInError
                        if (signInError?.ipBlocked == true) {
                             // IP blocked: no error state is shown.
                             ForgotPasswordContract.LoadingState.Idle
                        } else {
                            // The exception message may be null and is passed on unchanged.
                            ForgotPasswordContract.LoadingState.Error(exception.message)
                        }
                    }
                )
            }
        )
    }
}
