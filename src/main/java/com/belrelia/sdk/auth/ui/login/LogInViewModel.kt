package com.belrelia.sdk.auth.ui.login

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.auth.state.AuthRequirementsState
import com.belrelia.sdk.auth.state.AuthStateManager
import com.belrelia.sdk.auth.state.AXSLoginType
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.BaseViewModel
import kotlinx.coroutines.launch

/**
 * Signs in with e-mail and password (U1) through the sign-in state ([AuthStateManager]); a sign-in whose
 * requirements are passed (or only optional ones are left) is finished (the profile loaded and stored)
 * and announced with [LogInContract.Message.SignedIn].
 */
class LogInViewModel(
    private val authStateManager: AuthStateManager,
    private val messageQueue: MessageQueue,
) : BaseViewModel<LogInContract.State, LogInContract.Event, LogInContract.Effect>() {

    override fun createInitialState() = LogInContract.State()

    override fun handleEvent(event: LogInContract.Event) {
        when (event) {
            is LogInContract.Event.ChangeEmail -> setState { copy(email = event.email, error = null) }
            is LogInContract.Event.ChangePassword -> setState { copy(password = event.password, error = null) }
            LogInContract.Event.LogIn -> logIn()
        }
    }

    private fun logIn() {
        if (currentState.loading || !currentState.isDataReady) return
        setState { copy(loading = true, error = null) }
        viewModelScope.launch {
            authStateManager.logIn(currentState.email.trim(), currentState.password).execute()
                .mapCatching {
                    val next = authStateManager.authRequirements.value
                    // The steps that a sign-in may still require (OTP, e-mail verification, new
                    // password...) are the auth entry's; this screen finishes only a complete one.
                    check(next !is AuthRequirementsState.PendingRequirement || next.requirement.optional) {
                        "sign-in requires further steps: ${authStateManager.requirements}"
                    }
                    authStateManager.finishAuth().execute().getOrThrow().user
                }
                .onSuccess { profile ->
                    setState { copy(loading = false) }
                    messageQueue.send(LogInContract.Message.SignedIn(AXSLoginType.Credentials, profile))
                    setEffect { LogInContract.Effect.SignedIn }
                }
                .onFailure { setState { copy(loading = false, error = it) } }
        }
    }
}
