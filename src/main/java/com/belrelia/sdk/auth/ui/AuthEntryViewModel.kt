/*
 * Drives the sign-in entry screen by turning UI events and queued messages into calls on
 * AuthStateManager, then turning the requirements it reports into navigation effects. Every
 * provider sign-in goes through runAuthCall, which only updates the shared loadingState through
 * AsyncLoader. Navigation comes from the authRequirements listener set up in init, not from the
 * call result. When that listener reports all requirements passed, finishAuth completes auth and
 * settles notification opt-in before SignInPerformed is sent.
 */
package com.belrelia.sdk.auth.ui

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.auth.managers.CommunicationOptInState
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.models.AXSPlusIdUser
import com.belrelia.sdk.auth.state.AuthRequirementsState
import com.belrelia.sdk.auth.state.AuthStateManager
import com.belrelia.sdk.auth.ui.AuthEntryContract.Effect
import com.belrelia.sdk.auth.ui.AuthEntryContract.Event
import com.belrelia.sdk.auth.ui.AuthEntryContract.LoadingState
import com.belrelia.sdk.auth.ui.AuthEntryContract.LoadingState.Error
import com.belrelia.sdk.auth.ui.AuthEntryContract.LoadingState.Idle
import com.belrelia.sdk.auth.ui.AuthEntryContract.LoadingState.InProgress
import com.belrelia.sdk.auth.ui.AuthEntryContract.Message.OpenNotificationsSetup
import com.belrelia.sdk.auth.ui.AuthEntryContract.Message.SignInCancelled
import com.belrelia.sdk.auth.ui.AuthEntryContract.Message.SignInPerformed
import com.belrelia.sdk.auth.ui.AuthEntryContract.State
import com.belrelia.sdk.auth.legacy.ui.AuthSharedContract.Message.Cancelled
import com.belrelia.sdk.auth.ui.login.social.BlizzardData
import com.belrelia.sdk.auth.ui.login.social.apple.AppleData
import com.belrelia.sdk.auth.ui.login.social.apple.AppleSignInContract
import com.belrelia.sdk.auth.ui.notifications.AxsOptInTarget
import com.belrelia.sdk.auth.ui.notifications.NotificationsSetupContract
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.shared.models.AXSSocialLoginOption
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.utils.async.AsyncLoader

/**
 * A null target makes the first state flag true, and it stops the queued Cancelled message from
 * producing GoBack; Target.SignUp also opens sign-up right after init.
 */
internal class AuthEntryViewModel(
    private val target: Target? = null,
    private val sdkConfig: AXSSdk.Config,
    val authStateManager: AuthStateManager,
    private val asyncLoader: AsyncLoader,
    private val messageQueue: MessageQueue,
    private val profileManager: ProfileManager
) : BaseViewModel<State, Event, Effect>() {

    /**
     * The Facebook and Apple flags come from the SDK config's social login options, so a provider
     * missing from that set gets a false flag.
     */
    override fun createInitialState(): State {
        return State(
            target == null,
            sdkConfig.socialLoginOption.contains(AXSSocialLoginOption.FACEBOOK),
            sdkConfig.socialLoginOption.contains(AXSSocialLoginOption.APPLE),
            sdkConfig.environment
        )
    }

    override fun handleEvent(event: Event) {
        super.handleEvent(event)
        when (event) {
            is Event.LogInWithBlizzard -> logInWithBlizzard(event.data)
            is Event.LogInWithFacebook -> logInWithFacebook(event.token, event.userId)
            // This UI Cancel always goes back, whatever the target; the queued Cancelled message
            // in init goes back only when a target is set.
            Event.Cancel -> {
                authStateManager.cancel()
                setEffect { Effect.GoBack }
            }

            is Event.LogInWithPlusId -> logInWithPlusId(event.data)
        }
    }

    private fun logInWithFacebook(token: String, userId: String) {
        runAuthCall {
            // The event gives token then userId, but the manager call takes userId first.
            logInWithFacebook(userId, token)
        }
    }

    private fun logInWithBlizzard(data: BlizzardData?) {
        val safeData = checkData(data) ?: return
        runAuthCall {
            logInWithBlizzard(safeData.token, safeData.redirectUrl)
        }
    }

    private fun logInWithApple(data: AppleData?) {
        val safeApple = checkData(data) ?: return
        runAuthCall {
            logInWithApple(safeApple.token, safeApple.redirectUrl)
        }
    }

    private fun logInWithPlusId(user: AXSPlusIdUser?) {
        val safeData = checkData(user) ?: return
        runAuthCall {
            checkPlusIdStatus(safeData)
        }
    }


    /**
     * A null input puts Error(null) in loadingState, and the caller returns without starting a
     * call; for example, a null AppleData shows an error with no cause and makes no sign-in
     * request.
     */
    private fun <T> checkData(data: T): T? = if (data == null) {
        currentState.loadingState.value = LoadingState.Error(null)
        null
    } else {
        data
    }

    /**
     * Called only from the requirements listener once every requirement has passed, so it runs the
     * final step after a provider call has succeeded.
     */
    private fun finishAuth() {
        asyncLoader.load(
            scope = viewModelScope,
            block = { authStateManager.finishAuth().execute() },
            state = currentState.loadingState,
            toLoading = { InProgress },
            fromResult = { result ->
                if (result.isSuccess) {
                    val authorized = result.getOrThrow()
                    // The opt-in mode depends on whether this auth created a new account; for
                    // example, signedUp true with Manual sends OpenNotificationsSetup(SignUp).
                    val optInState = profileManager.getCommunicationsOptInState(authorized.signedUp)
                    // Manual opt-in leaves sign-in completion to the notifications setup screen
                    var performSignIn = true
                    when (optInState) {
                        CommunicationOptInState.Auto -> {
                            // The auto opt-in result is not checked; sign-in still goes ahead
                            // below.
                            profileManager.autoOptInForNotifications().execute()
                        }

                        CommunicationOptInState.Manual -> {
                            messageQueue.send(
                                OpenNotificationsSetup(
                                    if (authorized.signedUp) AxsOptInTarget.SignUp else AxsOptInTarget.SignIn
                                )
                            )
                            // With Manual opt-in, SignInPerformed and GoBack are held back until
                            // the CommunicationsSaved message arrives.
                            performSignIn = false
                        }

                        CommunicationOptInState.NotRequired -> {}
                    }

                    if (performSignIn) {
                        messageQueue.send(SignInPerformed)
                        setEffect { Effect.GoBack }
                    }

                }
                result.exceptionOrNull().let { if (it == null) Idle else Error(it) }
            }
        )
    }

    /**
     * Returns null for requirements that have no screen here, so the listener emits no effect for
     * them.
     */
    private fun handleAuthRequirement(requirement: AXSAuthRequirement): Effect? = when (requirement) {
        AXSAuthRequirement.CorrectEmail -> Effect.GoToPartnerSignIn

        AXSAuthRequirement.MarketingConsent -> Effect.GoToGdpr

        AXSAuthRequirement.Otp -> Effect.GoToOtp

        is AXSAuthRequirement.PlusIdUserDetails ->
            Effect.GoToPlusIdVerification(requirement.uid, requirement.plusIdInfo)

        AXSAuthRequirement.VerifyEmail -> Effect.GoToEmailVerification

        AXSAuthRequirement.Migration -> Effect.GoToAccountMigration

        AXSAuthRequirement.UpdatePassword -> Effect.GoToUpdatePassword
        else -> null
    }

    /**
     * The block runs with AuthStateManager as receiver, so callers name its methods directly; only
     * loadingState changes here.
     */
    private fun <T> runAuthCall(block: suspend AuthStateManager.() -> AXSPendingResult<T>) {
        asyncLoader.load(
            scope = viewModelScope,
            block = { authStateManager.block().execute() },
            state = currentState.loadingState,
            toLoading = { InProgress },
            fromResult = { result -> result.exceptionOrNull().let { if (it == null) Idle else Error(it) } }
        )
    }

    init {
        // Reset runs before any listener is attached, so the first requirement seen comes after
        // the reset.
        authStateManager.reset()
        listen(authStateManager.authRequirements) {
            when (it) {
                AuthRequirementsState.AllRequirementsPassed -> finishAuth()
                is AuthRequirementsState.PendingRequirement -> {
                    handleAuthRequirement(it.requirement)?.let { effect ->
                        setEffect { effect }
                    }
                }

                else -> {}
            }
        }
        // Handles messages from other screens: cancellation, Apple credentials and saved
        // communication preferences.
        listen(messageQueue.messages) {
            when (it) {
                Cancelled -> {
                    authStateManager.cancel()
                    // SignInCancelled is sent whatever the target, even when no GoBack is emitted.
                    if (target != null) setEffect { Effect.GoBack }
                    messageQueue.send(SignInCancelled)
                }

                is AppleSignInContract.Message.AppleDataReceived -> logInWithApple(it.data)

                NotificationsSetupContract.Message.CommunicationsSaved -> {
                    setEffect { Effect.GoBack }
                    // This ends the Manual opt-in path, so GoBack comes before SignInPerformed
                    // here, the reverse of the order in finishAuth.
                    messageQueue.send(SignInPerformed)
                }
            }
        }

        // Runs after both listeners are registered, so a sign-up started from here still has its
        // requirements and messages handled.
        if (target == Target.SignUp) setEffect { Effect.GoToSignUp }
    }
}
