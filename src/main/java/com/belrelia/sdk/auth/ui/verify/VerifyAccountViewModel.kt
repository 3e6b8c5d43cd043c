/*
 * Drives an account verification screen: it sends a migration email on creation and turns UI
 * events into resend, reload, dismiss and close actions. Each action runs through asyncLoader on
 * viewModelScope. Sending and reloading set the shared isLoading state to true while running and
 * back to false afterwards. Closing removes the Migration requirement and then emits GoBack.
 */
package com.belrelia.sdk.auth.ui.verify

import androidx.lifecycle.viewModelScope

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.auth.state.AuthStateManager
import com.belrelia.sdk.auth.ui.verify.VerifyAccountContract.Effect
import com.belrelia.sdk.auth.ui.verify.VerifyAccountContract.Event
import com.belrelia.sdk.auth.ui.verify.VerifyAccountContract.Notification
import com.belrelia.sdk.auth.ui.verify.VerifyAccountContract.State
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.utils.async.AsyncLoader

class VerifyAccountViewModel(
    private val authStateManager: AuthStateManager,
    private val asyncLoader: AsyncLoader
) : BaseViewModel<State, Event, Effect>() {

    init {
        // Runs at construction, so opening the screen sends one email without any event.
        sendEmail()
    }

    override fun createInitialState(): State = State()

    override fun handleEvent(event: Event) {
        when (event) {
            Event.ReloadAccount -> reloadAccount()
            Event.SendVerificationEmail -> sendEmail()
            Event.ClearNotification -> currentState.notification.value = null
            Event.TryToClose -> continueAuth()
            else -> {
                // Nothing to do
            }
        }
    }

    /**
     * runCatching absorbs a failed removeRequirement, so GoBack is emitted whether or not the
     * requirement was removed.
     */
    private fun continueAuth() {
        asyncLoader.load(
            scope = viewModelScope,
            block = {
                runCatching { authStateManager.removeRequirement(AXSAuthRequirement.Migration) }
            },
            onResult = {
                setEffect { Effect.GoBack }
            }
        )
    }

    private fun sendEmail() {
        asyncLoader.load(
            scope = viewModelScope,
            block = {
                authStateManager.sendMigrationEmail().execute()
            },
            state = currentState.isLoading,
            toLoading = { true },
            fromResult = { result ->
                currentState.notification.value = when (result.exceptionOrNull()) {
                    // A null exception means success, giving EmailSent, and any failure gives
                    // ErrorSendingEmail. The returned false then clears isLoading.
                    null -> Notification.EmailSent
                    else -> Notification.ErrorSendingEmail
                }
                false
            }
        )
    }

    /**
     * The reload result is ignored and only the loading flag is reset, so a failed reload shows no
     * notification.
     */
    private fun reloadAccount() {
        asyncLoader.load(
            scope = viewModelScope,
            block = {
                authStateManager.updateFlashAccountLinkedState().execute()
            },
            state = currentState.isLoading,
            toLoading = { true },
            fromResult = {
                false
            }
        )
    }
}
