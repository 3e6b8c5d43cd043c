package com.belrelia.sdk.ui.content.auth.otp

import com.belrelia.sdk.api.models.user.auth.AXSRequestOtpError
import com.belrelia.sdk.core.utils.time.TimeProvider
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.models.AXSOtpMode
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.CoroutineTimer
import com.belrelia.sdk.ui.base.utils.IO
import com.belrelia.sdk.ui.base.utils.UI
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.auth.otp.RequestOtp
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base of the OTP screens' models (phone number, verification code): sends the code to the phone
 * number that the screen names (U4) and keeps the resend state, blocked for a while after each code
 * and for longer once the resends run out. Written from its callers.
 */
abstract class OtpBaseViewModel(
    resendsCount: Int,
    private val userToken: AXSAccessToken?,
    private val userLoginHash: String?,
    private val phoneId: String?,
    private val requestOtp: RequestOtp,
    private val timeProvider: TimeProvider
) : BaseViewModel() {

    /** A phone number with its country's calling code. */
    data class PhoneNumber(val countryCode: Int, val number: String) {
        constructor(saved: AXSAccountPhoneNumber) : this(saved.countryCode ?: 0, saved.number.orEmpty())
    }

    sealed class ResendState {
        object Available : ResendState()
        object Loading : ResendState()
        /** A code was just sent; another may be asked for after [timeUntilAvailable] (m:ss). */
        data class TemporaryBlocked(val timeUntilAvailable: String) : ResendState()
        /** No more codes may be asked for until [timeUntilAvailable] (m:ss) has passed. */
        data class MaxAttemptsReached(val timeUntilAvailable: String) : ResendState()
    }

    /** The outcome of a [sendCode]: the server's answer for the number, or the error. */
    class CodeSendingResult(
        val data: RequestOtp.Response?,
        val phoneNumber: PhoneNumber?,
        val error: UseCase.Error?
    )

    val resendState = AppLiveData<ResendState>(ResendState.Available)

    /** Set once a send finishes; the screen takes it (and sets it back to null). */
    val codeSendingResult = AppLiveData<CodeSendingResult?>(null)

    private var resends = resendsCount
    private var maxRequestsReached = false
    private var lastAttempt: Long? = null
    private val timer: CoroutineTimer = CoroutineTimer(TICK, TICK).onTick {
        updateResendState()
        if (resendState.value == ResendState.Available) timer.stop()
    }

    init {
        // A code was already sent for this session (the verification screen's case).
        if (resendsCount > 0) {
            lastAttempt = timeProvider.currentTimeInMillis
            updateResendState()
            timer.start(scope, UI)
        }
    }

    abstract fun getMode(): AXSOtpMode

    abstract fun getPhoneNumber(): PhoneNumber?

    /** Asks for a code to the screen's phone number in the screen's mode. */
    fun sendCode() {
        val phoneNumber = getPhoneNumber() ?: return
        if (resendState.value != ResendState.Available) return
        resendState.value = ResendState.Loading
        scope.launch {
            val request = RequestOtp.Request(phoneNumber.number, phoneNumber.countryCode, getMode(), phoneId, userLoginHash, userToken)
            val result = withContext(IO) { requestOtp(request) }
            result.data?.let {
                resends = it.resendsCount
                lastAttempt = timeProvider.currentTimeInMillis
            }
            maxRequestsReached = (result.error?.e as? AXSRequestOtpError)?.maxRequestsReached == true
            if (maxRequestsReached && lastAttempt == null) lastAttempt = timeProvider.currentTimeInMillis
            updateResendState()
            if (resendState.value != ResendState.Available) timer.start(scope, UI)
            codeSendingResult.value = CodeSendingResult(result.data, phoneNumber, result.error)
        }
    }

    private fun updateResendState() {
        val last = lastAttempt
        val elapsed = if (last == null) Long.MAX_VALUE else timeProvider.currentTimeInMillis - last
        val state = when {
            last == null -> ResendState.Available
            (resends >= MAX_RESENDS || maxRequestsReached) && elapsed < RESEND_BLOCKING_PERIOD ->
                ResendState.MaxAttemptsReached(format(RESEND_BLOCKING_PERIOD - elapsed))
            resends < MAX_RESENDS && !maxRequestsReached && elapsed < TEMP_BLOCKING_PERIOD ->
                ResendState.TemporaryBlocked(format(TEMP_BLOCKING_PERIOD - elapsed))
            else -> ResendState.Available
        }
        if (state == ResendState.Available && (resends >= MAX_RESENDS || maxRequestsReached)) {
            // The blocking period passed: the count starts again.
            resends = 0
            maxRequestsReached = false
        }
        if (resendState.value != state) resendState.value = state
    }

    private fun format(millis: Long): String {
        val seconds = (millis + 999) / 1000
        return "%d:%02d".format(seconds / 60, seconds % 60)
    }

    companion object {
        private const val MAX_RESENDS = 5
        private const val TICK = 1000L
        private const val TEMP_BLOCKING_PERIOD = 30_000L
        private const val RESEND_BLOCKING_PERIOD = 30 * 60_000L
    }
}
