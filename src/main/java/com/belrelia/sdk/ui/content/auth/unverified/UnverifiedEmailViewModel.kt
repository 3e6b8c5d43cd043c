/*
 * Drives a screen where a user with an unverified email asks for verification emails and polls
 * whether the account has been validated. Both use cases get a temporary token built from either
 * an access token or a login hash. Polling does nothing until a first email has been sent
 * successfully. Successful status loads are counted, and polling pauses after each sixth one until
 * continueLoadingEmailVerificationState is called or a resend resets the count. The sent flag and
 * the resend count are kept in SavedStateHandle, so they are restored when the view model is
 * recreated.
 */
package com.belrelia.sdk.ui.content.auth.unverified

import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.base.utils.ext.opt
import com.belrelia.sdk.ui.base.utils.notifyObservers
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.user.auth.GetAccountValidationStatus
import com.belrelia.sdk.usecases.user.auth.SendVerificationEmail

class UnverifiedEmailViewModel(
    private val state: SavedStateHandle,
    token: AXSAccessToken?,
    loginHash: String?,
    val isForDeviceRecognition: Boolean,
    private val getAccountValidationStatus: GetAccountValidationStatus,
    private val sendVerificationEmail: SendVerificationEmail,
    private val getCurrentRegion: GetCurrentRegion
) : BaseViewModel() {

    /**
     * Restored from saved state, and the setter writes each change back so the polling gate is
     * restored along with it.
     */
    var hasFirstEmailSent: Boolean = state.opt(STATE_EMAIL_SENT, false)
        private set(value) {
            field = value
            state[STATE_EMAIL_SENT] = value
        }
    val maxAccountLoadAttemptsReached = AppLiveData(false)
    val accountLoader = LoadableLiveData<UseCase.Result<GetAccountValidationStatus.Response>>(null)
    val emailSendingLoader = LoadableLiveData<ResendEmailResult>(null)
    var pollingEnabled = true
        private set
    /**
     * Counts successful sends only and is checked against MAX_RESEND_ATTEMPTS before any new send.
     */
    private var resendAttempts: Int = state.opt(STATE_RESEND_ATTEMPTS, 0)
        set(value) {
            field = value
            state[STATE_RESEND_ATTEMPTS] = value
        }
    /**
     * When both are given, the access token wins over the login hash.
     */
    private val userToken: AXSTempToken? = when {
        token != null -> AXSTempToken.AccessToken(token)
        loginHash != null -> AXSTempToken.LoginHash(loginHash)
        else -> null
    }
    private val reloadAccountAttempts = AppLiveData(0)

    companion object {
        private const val STATE_EMAIL_SENT = "com.belrelia.sdk.auth.mfa.email.sent"
        private const val STATE_RESEND_ATTEMPTS = "com.belrelia.sdk.auth.mfa.email.resends"

        private const val MAX_ACCOUNT_LOAD_ATTEMPTS = 6
        private const val MAX_RESEND_ATTEMPTS = 3
    }

    init {
        reloadAccountAttempts.observe(this, Observer {
            // For example, counts 1 to 5 keep polling and 6 stops it. After continuing, 7 to 11
            // poll and 12 stops it again. maxAccountLoadAttemptsReached stays true from 6 on until
            // resendEmail sets the count back to 0.
            maxAccountLoadAttemptsReached.value = it >= MAX_ACCOUNT_LOAD_ATTEMPTS
            // Polling pauses after every MAX_ACCOUNT_LOAD_ATTEMPTS successful loads
            pollingEnabled =
                it < MAX_ACCOUNT_LOAD_ATTEMPTS
                        || it % MAX_ACCOUNT_LOAD_ATTEMPTS != 0
        })
    }

    fun continueLoadingEmailVerificationState() {
        pollingEnabled = true
        loadEmailVerificationState()
    }

    fun getSupportUrl(): String = getCurrentRegion(GetCurrentRegion.Request()).data!!.region.helpUrl

    fun loadEmailVerificationState() {
        // A load already in flight is never duplicated, and nothing is polled before the first
        // email goes out.
        if (!accountLoader.isLoading && hasFirstEmailSent && pollingEnabled) {
            accountLoader.load(scope) {
                if (userToken == null)
                    return@load UseCase.Result(null)
                else {
                    val result = getAccountValidationStatus(GetAccountValidationStatus.Request(userToken))
                    if (result.success)
                        // Only successful responses count toward the pause threshold, so failed
                        // loads can repeat without pausing polling.
                        reloadAccountAttempts.postValue(reloadAccountAttempts.value + 1)
                    result
                }
            }
        }
    }

    fun resendEmail() {
        // Setting the count to 0 makes the observer re-enable polling and clear
        // maxAccountLoadAttemptsReached.
        reloadAccountAttempts.value = 0
        accountLoader.notifyObservers()
        emailSendingLoader.load(scope) {
            if (userToken == null)
                return@load ResendEmailResult.Error
            // The cap is checked before sending, so once three sends have succeeded the use case
            // is not called again.
            if (resendAttempts >= MAX_RESEND_ATTEMPTS)
                return@load ResendEmailResult.MaxResendAttemptsReached
            when {
                !sendVerificationEmail(SendVerificationEmail.Request(userToken)).success -> ResendEmailResult.Error
                else -> {
                    // The counter advances only after a successful send. The first success sets
                    // hasFirstEmailSent, which lets loadEmailVerificationState start polling.
                    resendAttempts++
                    when (resendAttempts) {
                        1 -> {
                            hasFirstEmailSent = true
                            ResendEmailResult.EmailSent
                        }
                        2 -> ResendEmailResult.SecondEmailSent
                        3 -> ResendEmailResult.ThirdEmailSent
                        else -> ResendEmailResult.MaxResendAttemptsReached
                    }
                }
            }
        }
    }

    sealed class ResendEmailResult {
        object Error : ResendEmailResult()
        object EmailSent : ResendEmailResult()
        object SecondEmailSent : ResendEmailResult()
        object ThirdEmailSent : ResendEmailResult()
        object MaxResendAttemptsReached : ResendEmailResult()
    }
}
