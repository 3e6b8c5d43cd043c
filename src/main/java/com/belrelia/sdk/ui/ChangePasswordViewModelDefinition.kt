/*
 * Builds a ChangePasswordViewModel as a Koin definition, giving it the ChangePassword use case
 * resolved from the scope.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.account.info.password.change.ChangePasswordViewModel
import com.belrelia.sdk.usecases.user.profile.ChangePassword

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChangePasswordViewModelDefinition :
    Function2<Scope, ParametersHolder, ChangePasswordViewModel> {

    /**
     * Reads no injection parameters, so callers need not pass any.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ChangePasswordViewModel {
        return ChangePasswordViewModel(
            scope.get<ChangePassword>()
        )
    }

}
