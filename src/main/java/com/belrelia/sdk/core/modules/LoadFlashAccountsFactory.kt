/*
 * Builds a LoadFlashAccounts for Koin backed by the AuthRepository resolved from the given scope;
 * RequestOtpFactory and SendMigrateEmailFactory resolve the same repository type.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.repositories.user.auth.AuthRepository
import com.belrelia.sdk.usecases.user.flash.LoadFlashAccounts
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadFlashAccountsFactory : (Scope, ParametersHolder) -> LoadFlashAccounts {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LoadFlashAccounts {
        return LoadFlashAccounts(
            scope.get<AuthRepository>()
        )
    }
}
