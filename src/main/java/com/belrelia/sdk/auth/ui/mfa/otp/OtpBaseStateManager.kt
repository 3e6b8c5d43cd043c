/*
 * Runs a one-time-code flow for a subclass-supplied session type. Subclasses perform the actual
 * request and verification, and the class publishes progress through state flows for form data,
 * code-sending availability and session status, plus a shared flow of send outcomes. sendCode
 * records the attempt time and resend count, then updateResendState turns those into Available,
 * TemporaryBlocked or MaxAttemptsReached, using the injected clock. Sending and submitting need a
 * session in the form state, and clear resets all three state flows.
 */
package com.belrelia.sdk.auth.ui.mfa.otp

import com.belrelia.sdk.auth.api.auth.AXSRequestOtpError
import com.belrelia.sdk.auth.legacy.ui.mfa.otp.OtpConsts
import com.belrelia.sdk.auth.managers.AXSRequestOtpResponse
import com.belrelia.sdk.auth.managers.AXSVerifyOtpResponse
import com.belrelia.sdk.models.AXSOtpMode
import com.belrelia.sdk.auth.models.AXSOtpVerificationData
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.time.TimeProvider
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class OtpBaseStateManager<ActiveSession>(
    private val timeProvider: TimeProvider
) : OtpStateManager {

    protected abstract fun requestOtp(
        phoneNumber: OtpBaseContract.PhoneNumber,
        mode: AXSOtpMode,
        session: ActiveSession
    ): AXSPendingResult<AXSRequestOtpResponse>

    protected abstract fun submitVerificationCode(
        code: String,
        session: ActiveSession
    ): AXSPendingResult<AXSVerifyOtpResponse>

    private val _state = MutableStateFlow(OtpBaseContract.State<ActiveSession>())

    private val _codeSendingState =
        MutableStateFlow<OtpBaseContract.CodeSendingState>(OtpBaseContract.CodeSendingState.Available)

    private val _codeSendingResult = MutableSharedFlow<OtpBaseContract.CodeSendingResult>()

    private val _session =
        MutableStateFlow<OtpBaseContract.OtpSession>(OtpBaseContract.OtpSession.NotStarted)

    val state = _state.asStateFlow()

    val session = _session.asStateFlow()

    val codeSendingResult = _codeSendingResult.asSharedFlow()

    override val codeSendingState = _codeSendingState.asStateFlow()

    override fun sendCode(
        phoneNumber: OtpBaseContract.PhoneNumber,
        mode: AXSOtpMode
    ): AXSPendingResult<AXSRequestOtpResponse?> = withSession { session ->

        _codeSendingState.value = OtpBaseContract.CodeSendingState.Loading
        // The request is awaited here, so every state update below sees its outcome.
        val result = requestOtp(phoneNumber, mode, session).execute()
        val response = result.getOrNull()
        val e = result.exceptionOrNull()

        val maxRequestsReachedServer = (e as? AXSRequestOtpError)?.maxRequestsReached ?: false
        // A failed request counts as MAX_RESENDS, so any failure sets MaxAttemptsReached below.
        val resendsCount = response?.resendsCount ?: MAX_RESENDS

        // Update resends count
        if (response != null) { // Update only if success
            saveLastAttemptData(resendsCount)
        }

        // Block resending when the limit is reached locally or reported by the server
        if (resendsCount >= MAX_RESENDS || maxRequestsReachedServer)
            // The remaining time counts from the stored last attempt, so right after a successful
            // send it is the full 30 minutes.
            _codeSendingState.value =
                OtpBaseContract.CodeSendingState.MaxAttemptsReached(timeUntilResendBlockingExpired)

        // This recomputes from the stored attempt. A failure with no earlier successful send
        // leaves lastAttempt null, so the state falls straight back to Available.
        updateResendState()

        // Save phone data
        setState {
            it.copy(
                phoneData = OtpBaseContract.PhoneNumberData(
                    mode,
                    phoneNumber.number,
                    phoneNumber.countryCode,
                    phoneId = phoneNumber.id,
                    mfaToken = response?.mfaToken
                )
            )
        }
        // This runs whether or not the request succeeded.
        setSessionState(OtpBaseContract.OtpSession.InProgress)

        val event = when {
            response != null -> OtpBaseContract.CodeSendingResult.Success(response.mfaToken)
            else -> OtpBaseContract.CodeSendingResult.Error(e?.message)
        }
        // The shared flow has no replay or buffer, so emit waits for current collectors, and the
        // event is lost when none is collecting.
        _codeSendingResult.emit(event)

        result
    }

    /**
     * This reuses the phone data saved by the last sendCode call, so it fails until a code has
     * been sent once.
     */
    override fun resendCode(): AXSPendingResult<AXSRequestOtpResponse?> = currentState.phoneData
        ?.let {
            sendCode(
                OtpBaseContract.PhoneNumber(
                    it.countryCode,
                    it.phoneNumber,
                    it.phoneId,
                ), it.mode
            )
        }
        ?: AXSPendingResult.failure(Throwable("You should send the code first"))

    override fun submitCode(code: String): AXSPendingResult<AXSVerifyOtpResponse> =
        withSession { session ->
            val outcome = submitVerificationCode(code, session).execute()
            // Only success moves the session to Passed. onSuccess returns the outcome unchanged,
            // so failures reach the caller as they are.
            outcome.onSuccess { verifyOtpResponse ->
                setSessionState(
                    OtpBaseContract.OtpSession.Passed(
                        verifyOtpResponse.cookie, verifyOtpResponse.token
                    )
                )
            }
        }

    override fun clear() {
        _codeSendingState.value = OtpBaseContract.CodeSendingState.Available
        _state.value = OtpBaseContract.State()
        setSessionState(OtpBaseContract.OtpSession.NotStarted)
    }

    /**
     * Updates the [codeSendingState] by the current time
     */
    override fun updateResendState() = with(currentState.lastAttempt) {
        val time = timeProvider.currentTimeInMillis

        // The branches are checked in order, so MaxAttemptsReached wins over the shorter temporary
        // block while both could apply.
        val newState = when {
            // No attempt has been made to send the code
            this == null -> OtpBaseContract.CodeSendingState.Available

            // We have reached "MaxAttemptsReached"
            // Check if we passed the period of blocking
            _codeSendingState.value is OtpBaseContract.CodeSendingState.MaxAttemptsReached -> {
                val remainingUntilResendExpired = timeUntilResendBlockingExpired
                // Period passed
                if (remainingUntilResendExpired <= 0.seconds) {
                    OtpBaseContract.CodeSendingState.Available
                } else {
                    // Still waiting
                    OtpBaseContract.CodeSendingState.MaxAttemptsReached(
                        remainingUntilResendExpired
                    )
                }
            }

            // Last attempt is still within the temporary blocking period
            (time - timestamp).milliseconds < OtpConsts.TEMP_BLOCKING_PERIOD ->
                OtpBaseContract.CodeSendingState.TemporaryBlocked(
                    timeUntilTempBlockingExpired
                )

            else -> OtpBaseContract.CodeSendingState.Available
        }

        _codeSendingState.value = newState
        newState
    }

    /**
     * The session is read from the form state inside the pending result's block. Without a
     * session, the result is a failure whose Throwable has no message.
     */
    private fun <T> withSession(block: suspend (ActiveSession) -> Result<T>) =
        AXSPendingResult {
            state.value.session
                ?.run { block(this) }
                ?: Result.failure(Throwable())
        }

    private fun setSessionState(value: OtpBaseContract.OtpSession) {
        if (_session.value != value)
            _session.value = value
    }

    protected val currentState
        get() = _state.value

    /**
     * The whole form state is replaced by whatever the block returns.
     */
    protected fun setState(block: (OtpBaseContract.State<ActiveSession>) -> OtpBaseContract.State<ActiveSession>) {
        _state.value = _state.value.run { block(this) }
    }

    /**
     * Both blocking timers count from this timestamp, so the limit and the temporary block restart
     * on each successful send.
     */
    private fun saveLastAttemptData(resends: Int) {
        setState {
            it.copy(
                resendsCount = resends,
                lastAttempt = AXSOtpVerificationData(
                    timeProvider.currentTimeInMillis
                )
            )
        }
    }

    /**
     * For example, with an attempt at 1,000,000 ms and a clock at 1,600,000 ms, the result is
     * 1,000,000 + 1,800,000 − 1,600,000 = 1,200,000 ms. Once the period passes, the value turns
     * negative, which updateResendState treats as expired.
     */
    private val timeUntilResendBlockingExpired: Duration
        get() {
            val lastAttempt = currentState.lastAttempt
            return if (lastAttempt != null) {
                (lastAttempt.timestamp.milliseconds + RESEND_BLOCKING_PERIOD) - timeProvider.currentTimeInMillis.milliseconds
            } else {
                0.milliseconds
            }
        }

    /**
     * Same calculation with the temporary period. It yields zero when no attempt is stored.
     */
    private val timeUntilTempBlockingExpired: Duration
        get() {
            val lastAttempt = currentState.lastAttempt
            return if (lastAttempt != null) {
                (lastAttempt.timestamp.milliseconds + OtpConsts.TEMP_BLOCKING_PERIOD) - timeProvider.currentTimeInMillis.milliseconds
            } else {
                0.milliseconds
            }
        }

    companion object {
        /**
         * Reaching this resend count, as reported by the server, blocks sending.
         */
        private const val MAX_RESENDS = 5
        /**
         * This is how long sending stays blocked after the limit, measured from the last attempt.
         */
        private val RESEND_BLOCKING_PERIOD = 30.minutes
    }
}
