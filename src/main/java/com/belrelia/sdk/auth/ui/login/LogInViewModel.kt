package com.belrelia.sdk.auth.ui.login

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.auth.legacy.ui.AuthSharedContract
import com.belrelia.sdk.auth.state.AuthRequirementsState
import com.belrelia.sdk.auth.state.AuthStateManager
import com.belrelia.sdk.auth.state.AXSLoginType
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.BaseViewModel
import kotlinx.coroutines.launch

/**
 * Signs in with e-mail and password (U1) through the sign-in state ([AuthStateManager]); a sign-in whose
 * requirements are passed (or only optional ones are left) is finished (the profile loaded and stored)
 * and announced with [LogInContract.Message.SignedIn]. A required step (new password, e-mail verification,
 * OTP) opens its screen ([LogInContract.Effect.GoToStep]); once the steps' screens have passed every
 * requirement, the sign-in finishes here; a step cancelled cancels the sign-in.
 */
class LogInViewModel(
    private val authStateManager: AuthStateManager,
    private val messageQueue: MessageQueue,
) : BaseViewModel<LogInContract.State, LogInContract.Event, LogInContract.Effect>() {

    override fun createInitialState() = LogInContract.State()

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
            LogInContract.Event.LogIn -> logIn()
        }
    }

    private fun logIn() {
        if (currentState.loading || !currentState.isDataReady) return
        setState { copy(loading = true, error = null) }
        viewModelScope.launch {
            authStateManager.logIn(currentState.email.trim(), currentState.password).execute()
                .onSuccess {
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
            // The steps whose screens the auth graph holds (mfa); the others' screens (GDPR consent, Flash
            // account migration, Plus ID details, partner log-in) are not built, so the sign-in stops there.
            pending is AXSAuthRequirement.UpdatePassword || pending is AXSAuthRequirement.VerifyEmail || pending is AXSAuthRequirement.Otp -> {
                shownStep = pending
                setState { copy(loading = false) }
                setEffect { LogInContract.Effect.GoToStep(pending) }
            }
            else -> {
                takingSteps = false
                setState { copy(loading = false, error = IllegalStateException("sign-in requires further steps: ${authStateManager.requirements}")) }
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
