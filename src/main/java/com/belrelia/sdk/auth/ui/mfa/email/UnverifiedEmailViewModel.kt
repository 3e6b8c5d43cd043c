/*
 * View model for the unverified-email screen: it requests a verification email as soon as it is
 * created and then checks on demand whether the account has been verified. Screen events drive
 * `resendEmail` and `loadEmailVerificationState`, which run through `asyncLoader` and report
 * results as one-shot effects. Both share the `emailsSent` and `reloadAccountAttempts` counters. A
 * successful send resets the check counter, and no check starts until a send has succeeded.
 * Cancelling or dismissing the success message publishes the outcome on `messageQueue` and closes
 * the screen.
 */
package com.belrelia.sdk.auth.ui.mfa.email

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.auth.managers.MfaManager
import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.auth.state.AuthStateManager
import com.belrelia.sdk.auth.legacy.ui.AuthSharedContract
import com.belrelia.sdk.regions.managers.RegionsManager
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.utils.async.AsyncLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class UnverifiedEmailViewModel(
    accessToken: String?,
    loginHash: String?,
    private val isForDeviceRecognition: Boolean,
    private val authStateManager: AuthStateManager,
    private val regionsManager: RegionsManager,
    private val messageQueue: MessageQueue,
    private val mfaManager: MfaManager,
    private val asyncLoader: AsyncLoader
) : BaseViewModel<UnverifiedEmailContract.State, UnverifiedEmailContract.Event, UnverifiedEmailContract.Effect>() {

    companion object {
        private const val MAX_RESEND_ATTEMPTS = 3
        private const val MAX_ACCOUNT_LOAD_ATTEMPTS = 6
    }

    /**
     * The access token wins when both values are given; with neither, `userToken` is null and both
     * the send and the check return before doing anything.
     */
    private val userToken = when {
        accessToken != null -> AXSTempToken.AccessToken(AXSAccessToken(accessToken,""))
        loginHash != null -> AXSTempToken.LoginHash(loginHash)
        else -> null
    }

    /**
     * Holds the count returned by the last successful send rather than a local tally; while it is
     * 0, verification checks are skipped.
     */
    private var emailsSent = 0
    /**
     * Counts successful status checks since the last successful send.
     */
    private var reloadAccountAttempts = 0
    private var pollingEnabled = true

    /**
     * `emailResendState` is a `MutableStateFlow` inside the state, so `resendEmail` and
     * `asyncLoader` write to it directly rather than through `setState`.
     */
    override fun createInitialState(): UnverifiedEmailContract.State {
        return UnverifiedEmailContract.State(
            supportUrl = regionsManager.currentLocaleData?.helpUrl ?: "",
            isForDeviceRecognition = isForDeviceRecognition,
            maxReloadAttemptsReached = false,
            emailResendState = MutableStateFlow(UnverifiedEmailContract.LoadingState.Idle)
        )
    }

    /**
     * Runs after the property initializers above, so `userToken` and the counters are already set
     * when the first email is requested.
     */
    init {
        resendEmail()
    }

    override fun handleEvent(event: UnverifiedEmailContract.Event) {
        super.handleEvent(event)

        when (event) {
            UnverifiedEmailContract.Event.CheckStatus -> {
                loadEmailVerificationState()
            }
            UnverifiedEmailContract.Event.Resend -> {
                resendEmail()
            }
            // The verified outcome goes to `messageQueue` for whoever opened the screen, while
            // `GoBack` closes it.
            UnverifiedEmailContract.Event.DismissSuccessMessage -> {
                viewModelScope.launch {
                    messageQueue.send(UnverifiedEmailContract.Message.EmailVerified)
                }
                setEffect { UnverifiedEmailContract.Effect.GoBack }
            }
            UnverifiedEmailContract.Event.Cancel -> {
                viewModelScope.launch {
                    messageQueue.send(AuthSharedContract.Message.Cancelled)
                }
                setEffect { UnverifiedEmailContract.Effect.GoBack }
            }
        }
    }

    private fun resendEmail() {
        if (userToken == null) return

        // Reset before the limit check so that an early return does not leave the resend indicator
        // in progress.
        currentState.emailResendState.value = UnverifiedEmailContract.LoadingState.Idle

        // The check is strictly greater than: with `emailsSent` at 3, another request is still
        // sent; only from 4 onward does it stop here.
        if (emailsSent > MAX_RESEND_ATTEMPTS) {
            setEffect { UnverifiedEmailContract.Effect.MaxResendAttemptsReached }
            return
        }

        asyncLoader.load(
            scope = viewModelScope,
            state = currentState.emailResendState,
            block = {
                authStateManager.sendVerificationEmail()
                    .execute()
            },
            toLoading = { UnverifiedEmailContract.LoadingState.InProgress },
            fromResult = { result ->
                if (result.isSuccess) {
                    // The send call's result overwrites the local count.
                    emailsSent = result.getOrThrow()

                    // A new email restarts the check budget, which also clears
                    // `maxReloadAttemptsReached`.
                    updateReloadState { 0 }

                    // For example, a result of 2 yields `EmailResent`; a result of 0 or anything
                    // above 3 falls through to `MaxResendAttemptsReached`.
                    when (emailsSent) {
                        1 -> setEffect { UnverifiedEmailContract.Effect.EmailSent }
                        2 -> setEffect { UnverifiedEmailContract.Effect.EmailResent }
                        3 -> setEffect { UnverifiedEmailContract.Effect.EmailResentTwice }
                        else -> setEffect { UnverifiedEmailContract.Effect.MaxResendAttemptsReached }
                    }
                }
                if (result.isFailure) {
                    // On failure, `emailsSent` keeps its previous value.
                    setEffect { UnverifiedEmailContract.Effect.EmailResendError }
                }
                UnverifiedEmailContract.LoadingState.Idle
            }
        )
    }

    private fun loadEmailVerificationState() {
        // Skips the call while a check is running or after the account was verified, since that
        // case leaves the state at `InProgress`.
        if (currentState.emailVerificationState.value == UnverifiedEmailContract.LoadingState.InProgress) {
            return
        }
        val currentToken = userToken
        // A status check makes sense only once at least one email send has succeeded.
        if (currentToken == null || emailsSent == 0) {
            return
        }

        asyncLoader.load(
            scope = viewModelScope,
            state = currentState.emailVerificationState,
            block = {
                mfaManager
                    .getAccountValidationStatus(currentToken)
                    .execute()
            },
            toLoading = { UnverifiedEmailContract.LoadingState.InProgress },
            fromResult = { result ->
                if (result.isSuccess) {
                    val response = result.getOrThrow()

                    // Only successful checks count toward the limit; failed ones do not.
                    updateReloadState { it + 1 }

                    setEffect {
                        if (response.accountVerificationPassed) {
                            UnverifiedEmailContract.Effect.EmailVerified
                        } else {
                            UnverifiedEmailContract.Effect.EmailNotVerified
                        }
                    }
                }
                if (result.isFailure) {
                    setEffect { UnverifiedEmailContract.Effect.EmailVerificationError }
                }

                // A verified account keeps the loading state so no further checks start
                if (result.getOrNull()?.accountVerificationPassed == true) {
                    UnverifiedEmailContract.LoadingState.InProgress
                } else {
                    UnverifiedEmailContract.LoadingState.Idle
                }
            }
        )
    }

    /**
     * The handler receives the current count and returns the new one: `{ 0 }` resets it and `{ it
     * + 1 }` adds one.
     */
    private fun updateReloadState(reloadAccountAttemptsHandler: (Int) -> Int) {
        reloadAccountAttempts = reloadAccountAttemptsHandler(reloadAccountAttempts)

        setState {
            copy(
                maxReloadAttemptsReached = reloadAccountAttempts >= MAX_ACCOUNT_LOAD_ATTEMPTS
            )
        }

        // Polling pauses each time the attempt count reaches a multiple of the limit
        pollingEnabled = reloadAccountAttempts < MAX_ACCOUNT_LOAD_ATTEMPTS || reloadAccountAttempts % MAX_ACCOUNT_LOAD_ATTEMPTS != 0
    }
}
