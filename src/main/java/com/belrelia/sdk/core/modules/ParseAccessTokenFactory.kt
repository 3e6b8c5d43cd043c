/*
 * Builds ParseAccessToken for Koin around a ParseOAuth resolved from the scope; ParseOAuthFactory
 * constructs that type with no arguments of its own.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.auth.ParseAccessToken
import com.belrelia.sdk.usecases.user.auth.ParseOAuth
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ParseAccessTokenFactory : (Scope, ParametersHolder) -> ParseAccessToken {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ParseAccessToken {
        return ParseAccessToken(
            scope.get<ParseOAuth>()
        )
    }

}
