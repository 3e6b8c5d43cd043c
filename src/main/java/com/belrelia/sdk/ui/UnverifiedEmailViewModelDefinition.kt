/*
 * Builds an UnverifiedEmailViewModel for Koin from four injected parameters and three use cases
 * resolved from the scope. All seven values go to the constructor by position, in the order they
 * are read.
 */
package com.belrelia.sdk.ui

import androidx.lifecycle.SavedStateHandle
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.ui.content.auth.unverified.UnverifiedEmailViewModel
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.user.auth.GetAccountValidationStatus
import com.belrelia.sdk.usecases.user.auth.SendVerificationEmail
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UnverifiedEmailViewModelDefinition :
    Function2<Scope, ParametersHolder, UnverifiedEmailViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnverifiedEmailViewModel {
        // Callers must pass the SavedStateHandle, AXSAccessToken, email String and Boolean in
        // exactly this order. elementAt checks each index against its class and throws on a
        // mismatch or a missing value.
        val savedStateHandle = parameters.elementAt<SavedStateHandle>(0, SavedStateHandle::class)
        val axsAccessToken = parameters.elementAt<AXSAccessToken>(1, AXSAccessToken::class)
        val emailAddress = parameters.elementAt<String>(2, String::class)
        val walletPlusId = parameters.elementAt<Boolean>(3, Boolean::class)
        val getAccountValidationStatus = scope.get<GetAccountValidationStatus>()
        val sendVerificationEmail = scope.get<SendVerificationEmail>()
        val getCurrentRegion = scope.get<GetCurrentRegion>()
        // These arguments are positional rather than named, so any reordering of the constructor's
        // parameters has to be mirrored here.
        return UnverifiedEmailViewModel(
            savedStateHandle,
            axsAccessToken,
            emailAddress,
            walletPlusId,
            getAccountValidationStatus,
            sendVerificationEmail,
            getCurrentRegion,
        )
    }
}
