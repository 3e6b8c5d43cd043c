package com.belrelia.sdk.auth.ui.login

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.auth.api.auth.AuthStatus
import com.belrelia.sdk.auth.managers.AuthManager
import com.belrelia.sdk.auth.state.AXSLoginType
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.BaseViewModel
import kotlinx.coroutines.launch

/**
 * Signs in with e-mail and password (U1); a sign-in without pending requirements is finished (the
 * profile loaded and stored) and announced with [LogInContract.Message.SignedIn].
 */
class LogInViewModel(
    private val authManager: AuthManager,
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
            authManager.signIn(currentState.email.trim(), currentState.password).execute()
                .mapCatching { response ->
                    val token = (response.token as? AXSTempToken.AccessToken)?.token
                    // The steps that a sign-in may still require (OTP, e-mail verification, new
                    // password...) are the auth entry's; this screen finishes only a complete one.
                    check(response.status == AuthStatus.Authenticated && token != null) {
                        "sign-in requires further steps: ${response.requirements}"
                    }
                    authManager.finishAuthProcess(token = token).getOrThrow()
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
