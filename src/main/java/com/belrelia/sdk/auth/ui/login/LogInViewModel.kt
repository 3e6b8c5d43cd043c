package com.belrelia.sdk.auth.ui.login

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.auth.legacy.ui.AuthSharedContract
import com.belrelia.sdk.auth.state.AuthRequirementsState
import com.belrelia.sdk.auth.state.AuthStateManager
import com.belrelia.sdk.auth.state.AXSLoginType
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.managers.AXSPendingResult
import kotlinx.coroutines.launch

/**
 * Signs in with e-mail and password (U1), or with a Blizzard or Plus ID account (U1, U10), through the sign-in state
 * ([AuthStateManager]). Over the sign-in's first screen, the auth entry ([overEntry]), the log-in goes back to it,
 * whose view model takes the sign-in's steps and finishes it. Otherwise a sign-in whose requirements are passed (or
 * only optional ones are left) is finished here (the profile loaded and stored) and announced with
 * [LogInContract.Message.SignedIn]; a required step opens its screen ([LogInContract.Effect.GoToStep]); once the
 * steps' screens have passed every requirement, the sign-in finishes here; a step cancelled cancels the sign-in.
 */
class LogInViewModel(
    private val authStateManager: AuthStateManager,
    private val messageQueue: MessageQueue,
) : BaseViewModel<LogInContract.State, LogInContract.Event, LogInContract.Effect>() {

    override fun createInitialState() = LogInContract.State()

    /** Set by the screen when it is shown over the auth entry (see the class). */
    var overEntry = false

    // Whether a signed-in user's required steps are being taken (their screens are open), and the step shown.
    private var takingSteps = false
    private var shownStep: AXSAuthRequirement? = null

    init {
        listen(authStateManager.authRequirements) { onRequirements(it) }
        listen(messageQueue.messages) {
            if (takingSteps && it == AuthSharedContract.Message.Cancelled) {
                takingSteps = false
                authStateManager.cancel()
            }
        }
    }

    override fun handleEvent(event: LogInContract.Event) {
        when (event) {
            is LogInContract.Event.ChangeEmail -> setState { copy(email = event.email, error = null) }
            is LogInContract.Event.ChangePassword -> setState { copy(password = event.password, error = null) }
            LogInContract.Event.LogIn -> if (currentState.isDataReady) signIn { logIn(currentState.email.trim(), currentState.password) }
            is LogInContract.Event.LogInWithBlizzard -> signIn { logInWithBlizzard(event.data.token, event.data.redirectUrl) }
            is LogInContract.Event.LogInWithPlusId -> event.user?.let { user -> signIn { checkPlusIdStatus(user) } }
        }
    }

    private fun signIn(call: AuthStateManager.() -> AXSPendingResult<*>) {
        if (currentState.loading) return
        setState { copy(loading = true, error = null) }
        viewModelScope.launch {
            authStateManager.call().execute()
                .onSuccess {
                    if (overEntry) {
                        setState { copy(loading = false) }
                        setEffect { LogInContract.Effect.BackToEntry }
                        return@onSuccess
                    }
                    takingSteps = true
                    shownStep = null
                    onRequirements(authStateManager.authRequirements.value)
                }
                .onFailure { setState { copy(loading = false, error = it) } }
        }
    }

    private suspend fun onRequirements(requirements: AuthRequirementsState) {
        if (!takingSteps) return
        val pending = (requirements as? AuthRequirementsState.PendingRequirement)?.requirement
        when {
            requirements is AuthRequirementsState.AllRequirementsPassed || pending?.optional == true -> {
                takingSteps = false
                finish()
            }
            pending == null || pending == shownStep -> Unit
            // The step's screen in the auth graph; it goes back here once passed.
            else -> {
                shownStep = pending
                setState { copy(loading = false) }
                setEffect { LogInContract.Effect.GoToStep(pending) }
            }
        }
    }

    private suspend fun finish() {
        authStateManager.finishAuth().execute().map { it.user }
            .onSuccess { profile ->
                setState { copy(loading = false) }
                messageQueue.send(LogInContract.Message.SignedIn(AXSLoginType.Credentials, profile))
                setEffect { LogInContract.Effect.SignedIn }
            }
            .onFailure { setState { copy(loading = false, error = it) } }
    }
}
