/*
 * Builds a VerificationCodeViewModel for Koin from four injected values: the OTP type, access
 * token, OTP mode and phone number options. The submit-code, request-OTP and time use cases come
 * from the scope, and each call yields a new view model.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.core.utils.time.TimeProvider
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSOtpMode
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.ui.content.auth.otp.verification.PhoneNumberOptions
import com.belrelia.sdk.ui.content.auth.otp.verification.VerificationCodeViewModel
import com.belrelia.sdk.usecases.user.auth.otp.RequestOtp
import com.belrelia.sdk.usecases.user.auth.otp.SubmitVerificationCode
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VerificationCodeViewModelDefinition :
    Function2<Scope, ParametersHolder, VerificationCodeViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VerificationCodeViewModel {
        // The expected parameter order is type, token, mode, then options. elementAt checks each
        // index against its class, so a caller passing them in another order or leaving one out
        // gets an exception at creation.
        val otpType = parameters.elementAt<AXSOtpType>(0, AXSOtpType::class)
        val token = parameters.elementAt<AXSAccessToken>(1, AXSAccessToken::class)
        val otpMode = parameters.elementAt<AXSOtpMode>(2, AXSOtpMode::class)
        val phoneNumberOptions = parameters.elementAt<PhoneNumberOptions>(3, PhoneNumberOptions::class)
        val submitVerificationCode = scope.get<SubmitVerificationCode>()
        // The resolved RequestOtp is handed to the constructor under the name requestOtpUseCase.
        val requestOtp: RequestOtp = scope.get()
        val timeProvider = scope.get<TimeProvider>()
        return VerificationCodeViewModel(
            otpType = otpType,
            token = token,
            otpMode = otpMode,
            phoneNumberOptions = phoneNumberOptions,
            submitVerificationCode = submitVerificationCode,
            requestOtpUseCase = requestOtp,
            timeProvider = timeProvider,
        )
    }
}
