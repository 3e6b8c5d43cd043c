/*
 * Builds a SendMigrateEmail for Koin around the AuthRepository resolved from the given scope; a
 * missing repository definition makes Scope.get throw at invoke.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.repositories.user.auth.AuthRepository
import com.belrelia.sdk.usecases.user.auth.SendMigrateEmail
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SendMigrateEmailFactory : (Scope, ParametersHolder) -> SendMigrateEmail {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SendMigrateEmail {
        return SendMigrateEmail(
            scope.get<AuthRepository>()
        )
    }
}
