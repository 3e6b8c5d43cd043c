package com.belrelia.sdk.ui.content.auth.otp.verification

import com.belrelia.sdk.core.utils.time.TimeProvider
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSOtpMode
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.IO
import com.belrelia.sdk.ui.content.auth.otp.OtpBaseViewModel
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.auth.otp.RequestOtp
import com.belrelia.sdk.usecases.user.auth.otp.SubmitVerificationCode
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The verification code screen's model: checks the code that was sent to the phone number (U5) and
 * sends another one on request. Written from its callers (VerificationCodeViewModelDefinition, the
 * phone number screen's action and result).
 */
internal class VerificationCodeViewModel(
    val otpType: AXSOtpType,
    val token: AXSAccessToken?,
    val otpMode: AXSOtpMode,
    val phoneNumberOptions: PhoneNumberOptions,
    private val submitVerificationCode: SubmitVerificationCode,
    requestOtpUseCase: RequestOtp,
    timeProvider: TimeProvider
) : OtpBaseViewModel(
    phoneNumberOptions.codeResendsCount,
    token,
    phoneNumberOptions.loginHash,
    phoneNumberOptions.phoneId,
    requestOtpUseCase,
    timeProvider
) {

    /** The token of the last code sent; a resent code replaces it. */
    var mfaToken: String? = phoneNumberOptions.mfaToken

    val verifying = AppLiveData(false)

    /** Set once a check finishes. */
    val verification = AppLiveData<UseCase.Result<SubmitVerificationCode.Response>?>(null)

    override fun getMode() = otpMode

    override fun getPhoneNumber() = PhoneNumber(phoneNumberOptions.countryCode, phoneNumberOptions.phoneNumber)

    fun submitCode(code: String) {
        if (code.isBlank() || verifying.value) return
        verifying.value = true
        scope.launch {
            val request = SubmitVerificationCode.Request(code.trim(), otpType, token, phoneNumberOptions.loginHash, mfaToken)
            val result = withContext(IO) { submitVerificationCode(request) }
            verifying.value = false
            verification.value = result
        }
    }
}
