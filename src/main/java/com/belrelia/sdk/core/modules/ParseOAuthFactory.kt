/*
 * Builds a ParseOAuth for Koin with no dependencies; ParseAccessTokenFactory resolves this type
 * from the scope as its only argument.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.auth.ParseOAuth
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ParseOAuthFactory : (Scope, ParametersHolder) -> ParseOAuth {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ParseOAuth {
        return ParseOAuth()
    }

}
