/*
 * Holds the password being typed and runs its creation. Each edit replaces the password and clears
 * the previous error; CreatePassword starts one request through the async loader. When it
 * finishes, saving is cleared and error is set from the failure, or cleared on success.
 */
package com.belrelia.sdk.account.ui.settings.account.password

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.auth.managers.AuthManager
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.utils.async.AsyncLoader

/**
 * Creates the signed-in user's password (P2); once it is set, [ChangePasswordContract.Message.PasswordCreated]
 * is sent and the step closes.
 */
internal class ChangePasswordViewModel(
    private val authManager: AuthManager,
    private val asyncLoader: AsyncLoader,
    private val messageQueue: MessageQueue,
) : BaseViewModel<ChangePasswordContract.State, ChangePasswordContract.Event, ChangePasswordContract.Effect>() {

    override fun createInitialState() = ChangePasswordContract.State()

    override fun handleEvent(event: ChangePasswordContract.Event) {
        when (event) {
            is ChangePasswordContract.Event.ChangePassword -> setState { copy(password = event.password, error = null) }
            // Repeated taps during a save and blank input such as "  " are dropped here, so at
            // most one request runs at a time.
            ChangePasswordContract.Event.CreatePassword -> if (!currentState.saving && currentState.password.isNotBlank()) {
                setState { copy(saving = true) }
                asyncLoader.load(viewModelScope, { authManager.createNewPassword(currentState.password).execute() }) { result ->
                    setState { copy(saving = false, error = result.exceptionOrNull()?.let { it.message.orEmpty() }) }
                    if (result.isSuccess) {
                        // The message is queued before GoBack, so it is sent before the screen
                        // closes.
                        messageQueue.send(ChangePasswordContract.Message.PasswordCreated)
                        setEffect { ChangePasswordContract.Effect.GoBack }
                    }
                }
            }
        }
    }
}
