/*
 * Builds an OtpGateViewModel for Koin from one injected Boolean at position 0 and two profile use
 * cases resolved from the scope. Each call creates a fresh view model.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.auth.otp.gate.OtpGateViewModel
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.profile.ReloadUserProfile
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OtpGateViewModelDefinition :
    Function2<Scope, ParametersHolder, OtpGateViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OtpGateViewModel {
        // elementAt checks the type at index 0, so the caller must pass a Boolean first. A missing
        // or differently typed value throws here, before the view model is built.
        val startDestinationIsTutorial = parameters.elementAt<Boolean>(0, Boolean::class)
        val getCurrentUserProfile: GetCurrentUserProfile = scope.get()
        val reloadUserProfile: ReloadUserProfile = scope.get()
        return OtpGateViewModel(
            startDestinationIsTutorial = startDestinationIsTutorial,
            getUserProfile = getCurrentUserProfile,
            reloadUserProfile = reloadUserProfile,
        )
    }
}
