package com.belrelia.sdk.auth.ui.mfa.otp

import com.belrelia.sdk.auth.managers.AXSRequestOtpResponse
import com.belrelia.sdk.auth.managers.AXSVerifyOtpResponse
import com.belrelia.sdk.auth.managers.MfaManager
import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.models.AXSOtpMode
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.time.TimeProvider

/**
 * Concrete implementation of performing a protected action by validating user ownership of a phone number.
 *
 * @property mfaManager The API for interacting with OTP and 2FA.
 */
internal class ProtectedActionStateManager(
    private val mfaManager: MfaManager,
    timeProvider: TimeProvider,
) : OtpBaseStateManager<OtpBaseContract.ActiveSessionData>(timeProvider) {

    /**
     * Reads straight from the current state, so it turns null after clear or a new session until
     * phone data is set again.
     */
    override val phoneData: OtpBaseContract.PhoneNumberData?
        get() = state.value.phoneData

    /**
     * Start a new protected action session.
     *
     * @param type The type of protected action.
     * @param token An active access token.
     */
    fun startSession(type: AXSOtpType, token: AXSAccessToken) {
        // Resets any previous session, including its phone data and resend state, so nothing from
        // an earlier protected action leaks into this one.
        clear()
        // The new session replaces the state only after the clear, so the order of these two steps
        // matters.
        setState {
            it.copy(
                session = OtpBaseContract.ActiveSessionData(
                    type = type,
                    token = token,
                )
            )
        }
    }

    /**
     * Send an OTP request to a phone number.
     *
     * @param phoneNumber The phone number to send the code to.
     * @param mode The OTP mode to use.
     * @param session The active session configuration.
     */
    override fun requestOtp(
        phoneNumber: OtpBaseContract.PhoneNumber,
        mode: AXSOtpMode,
        session: OtpBaseContract.ActiveSessionData
    ): AXSPendingResult<AXSRequestOtpResponse> {
        // The phone number token and access token travel with the request so the code is tied to
        // this session's account and number.
        return mfaManager.requestOtp(
            phoneNumber = phoneNumber.number,
            otpMode = mode,
            countryCode = phoneNumber.countryCode,
            phoneNumberToken = phoneNumber.id,
            accessToken = session.token
        )
    }

    /**
     * Submit an OTP verification code.
     *
     * @param code The verification code.
     * @param session The active session configuration.
     */
    override fun submitVerificationCode(
        code: String,
        session: OtpBaseContract.ActiveSessionData
    ): AXSPendingResult<AXSVerifyOtpResponse> {
        // The MFA token comes from the phone data held in the current state and is null when no
        // phone data has been loaded yet.
        return mfaManager.submitVerificationCode(
            code = code,
            otpType = session.type,
            accessToken = session.token,
            mfaToken = currentState.phoneData?.mfaToken
        )
    }
}
