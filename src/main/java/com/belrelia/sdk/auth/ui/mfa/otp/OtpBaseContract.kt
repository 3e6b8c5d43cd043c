package com.belrelia.sdk.auth.ui.mfa.otp

import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.auth.models.AXSOtpVerificationData
import com.belrelia.sdk.models.AXSOtpMode
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.ui.UIMessage
import kotlin.time.Duration

/**
 * The OTP flow's state (OtpBaseStateManager): the active session, the phone the code went to, the
 * sends so far and whether another code may be sent; written from its callers.
 */
object OtpBaseContract {

    data class State<ActiveSession>(
        val session: ActiveSession? = null,
        val phoneData: PhoneNumberData? = null,
        val resendsCount: Int = 0,
        val lastAttempt: AXSOtpVerificationData? = null,
    )

    /** A protected action's session: the kind of code and the signed-in user's token. */
    data class ActiveSessionData(val type: AXSOtpType, val token: AXSAccessToken)

    data class PhoneNumber(val countryCode: Int, val number: String, val id: String? = null)

    data class PhoneNumberData(
        val mode: AXSOtpMode,
        val phoneNumber: String,
        val countryCode: Int,
        val phoneId: String?,
        val mfaToken: String?,
    )

    sealed class CodeSendingState {
        object Available : CodeSendingState()
        object Loading : CodeSendingState()
        data class TemporaryBlocked(val timeLeft: Duration) : CodeSendingState()
        data class MaxAttemptsReached(val timeLeft: Duration) : CodeSendingState()
    }

    sealed class CodeSendingResult {
        data class Success(val mfaToken: String?) : CodeSendingResult()
        data class Error(val message: String?) : CodeSendingResult()
    }

    sealed class OtpSession {
        object NotStarted : OtpSession()
        object InProgress : OtpSession()
        data class Passed(val cookie: String?, val token: AXSAccessToken?) : OtpSession()
    }

    sealed class Message : UIMessage {
        object Cancelled : Message()
    }
}
