package com.belrelia.sdk.auth.ui.mfa.otp

import com.belrelia.sdk.auth.managers.AXSRequestOtpResponse
import com.belrelia.sdk.auth.managers.AXSVerifyOtpResponse
import com.belrelia.sdk.models.AXSOtpMode
import com.belrelia.sdk.managers.AXSPendingResult
import kotlinx.coroutines.flow.StateFlow

/**
 * API for managing the current OTP state.
 */
internal interface OtpStateManager {

    /**
     * The flow of sending code state information.
     */
    val codeSendingState: StateFlow<OtpBaseContract.CodeSendingState>

    /**
     * The phone number data for the associated account, if available.
     */
    val phoneData: OtpBaseContract.PhoneNumberData?

    /**
     * Request an OTP.
     */
    fun sendCode(
        phoneNumber: OtpBaseContract.PhoneNumber,
        mode: AXSOtpMode
    ): AXSPendingResult<AXSRequestOtpResponse?>

    /**
     * Update the amount of time left until the code can be resent.
     */
    fun updateResendState(): OtpBaseContract.CodeSendingState

    /**
     * Resend the OTP with the last request parameters, if any.
     */
    fun resendCode(): AXSPendingResult<AXSRequestOtpResponse?>

    /**
     * Submit the verification code.
     */
    fun submitCode(code: String): AXSPendingResult<AXSVerifyOtpResponse>

    /**
     * Clear the OTP session from memory.
     */
    fun clear()
}
