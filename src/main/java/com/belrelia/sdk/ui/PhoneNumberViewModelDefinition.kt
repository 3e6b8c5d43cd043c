package com.belrelia.sdk.ui

import com.belrelia.sdk.core.utils.time.TimeProvider
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.ui.content.auth.otp.phone.PhoneNumberViewModel
import com.belrelia.sdk.usecases.user.auth.otp.RequestOtp
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for PhoneNumberViewModel; its positional order is token, email, isWalletPlus,
 * phoneNumber.
 */
internal object PhoneNumberViewModelDefinition :
    Function2<Scope, ParametersHolder, PhoneNumberViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PhoneNumberViewModel {
        // Indices 0 to 3 must match that order exactly, because elementAt checks each type by
        // position.
        // The account settings open the screen without a token: the signed-in user's is sent with
        // the code (U4, U5) so it is tied to the account, as the SDK's protected-action OTP does.
        val token = parameters.elementAt<AXSAccessToken?>(0, AXSAccessToken::class) ?: scope.get<UserRepository>().accessToken
        val email = parameters.elementAt<String>(1, String::class)
        val isWalletPlus = parameters.elementAt<Boolean>(2, Boolean::class)
        val phoneNumber = parameters.elementAt<AXSAccountPhoneNumber>(3, AXSAccountPhoneNumber::class)
        val requestOtp = scope.get<RequestOtp>()
        // The TimeProvider comes from the scope rather than being created here, so tests can
        // supply their own clock.
        val timeProvider = scope.get<TimeProvider>()
        return PhoneNumberViewModel(
            token = token,
            loginHash = email,
            allowPhoneEditing = isWalletPlus,
            savedNumber = phoneNumber,
            requestOtp = requestOtp,
            timeProvider = timeProvider,
        )
    }
}
